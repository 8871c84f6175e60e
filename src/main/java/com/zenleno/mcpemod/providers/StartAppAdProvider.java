/*
 * Adapts the StartApp SDK to AdProvider. Both createView and loadInterstitial initialise the SDK
 * with ApiKey, so either may run first. Load and failure events come through the listener given to
 * loadAd. Close events come only through a display listener attached in showAd, so onAdClosed
 * fires only for ads shown by this class.
 */
package com.zenleno.mcpemod.providers;

import android.app.Activity;
import android.view.View;

import com.zenleno.mcpemod.ads.AdProvider;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAdProvider extends AdProvider {

    private StartAppAd interstitial;

    @Override
    public View createView(Activity activity, String ApiKey) {

        StartAppSDK.init(activity, ApiKey, true);
        // The variable is typed as BannerStandard but holds a Banner.
        BannerStandard banner = new Banner(activity);

        BannerListener l =
                new BannerListener() {

            @Override
            public void onReceiveAd(View view) {}

            @Override
            public void onFailedToReceiveAd(View view) {
                // Only failure is forwarded, and received and click events are ignored.
                listener.onBannerFailed();
            }

            @Override
            public void onClick(View view) {

            }
        };

        banner.setBannerListener(l);
        return banner;
    }

    @Override
    public void loadInterstitial(Activity activity, String ApiKey) {

        StartAppSDK.init(activity, ApiKey, true);
        // Each call replaces the previous ad object.
        this.interstitial = new StartAppAd(activity);

        AdEventListener l = new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                listener.onAdLoaded();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onInterstitialFailed();
            }
        };

        this.interstitial.loadAd(l);

    }

    @Override
    public void showAd() {
        // Requires loadInterstitial to have run first, because interstitial is dereferenced here
        // directly.
        if (this.interstitial.isReady()){

            // A new display listener is made for each show, and only adHidden is forwarded, as
            // onAdClosed.
            AdDisplayListener listener = new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    StartAppAdProvider.this.listener.onAdClosed();
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            };

            this.interstitial.showAd(listener);
        }
    }
}
