/*
 * Base for ad networks: each subclass builds a banner view, loads one interstitial and shows it,
 * reporting events to listener.
 */
package com.zenleno.mcpemod.ads;

import android.app.Activity;
import android.view.View;

public abstract class AdProvider {

    /**
     * Subclass callbacks call this field directly, so it should be assigned before any ad is
     * loaded.
     */
    public AdCallback listener = null;

    public abstract View createView(Activity activity, String ApiKey);
    public abstract void loadInterstitial(Activity activity, String ApiKey);
    public abstract void showAd();
}
