/*
 * Adapts the Facebook Audience Network SDK to AdProvider. createView builds a 50-dp banner and
 * starts loading it at once, reporting only errors. loadInterstitial creates and loads an
 * interstitial, mapping dismissal to onAdClosed, errors to onInterstitialFailed and loads to
 * onAdLoaded. showAd displays the interstitial only when the SDK reports it loaded, and other SDK
 * events are ignored.
 */
package com.zenleno.mcpemod.providers;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenleno.mcpemod.ads.AdProvider;

public class FacebookAdProvider extends AdProvider {

    private InterstitialAd interstitial;

    @Override
    public View createView(Activity activity, String ApiKey) {
        AdView adView = new AdView(activity, ApiKey, AdSize.BANNER_HEIGHT_50);

        // The local named listener shadows the inherited field, which is why the callbacks reach
        // the field through FacebookAdProvider.this.
        AdListener listener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                FacebookAdProvider.this.listener.onBannerFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The banner starts loading inside createView, with the callback attached through the load
        // config rather than a setter.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());

        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, String ApiKey) {

        this.interstitial = new InterstitialAd(activity, ApiKey);

        // This local also shadows the inherited listener field.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                FacebookAdProvider.this.listener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any exception from the callback, including a NullPointerException when the field
                // is unset, is caught and printed here. Only this callback has that guard.
                try {
                    FacebookAdProvider.this.listener.onInterstitialFailed();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookAdProvider.this.listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitial.loadAd(interstitial.buildLoadAdConfig().withAdListener(listener).build());
    }

    @Override
    public void showAd() {

        // Without a loaded interstitial, nothing is shown and no callback fires.
        if (this.interstitial != null && this.interstitial.isAdLoaded()){
            this.interstitial.show();
        }

    }
}
