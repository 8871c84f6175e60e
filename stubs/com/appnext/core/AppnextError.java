/* Stand-in for the Appnext SDK (ad services are not rebuilt). */
package com.appnext.core;

public class AppnextError {

    public static final String NO_ADS = "No Ads";
}
