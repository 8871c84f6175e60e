/* Stand-in for the Appnext SDK (ad services are not rebuilt). */
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
