/*
 * Stand-in for the StartApp SDK (ad services are not rebuilt). Keeps the app id that ads and banners
 * load with.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private static String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /** Whether init was given an app id; ads and banners fail to load without one. */
    public static boolean hasAppId() {
        return appId != null && !appId.trim().isEmpty();
    }
}
