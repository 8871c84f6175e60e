/* Stand-in for the Appnext SDK (ad services are not rebuilt). */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onError(AppnextError appnextError) {
    }
}
