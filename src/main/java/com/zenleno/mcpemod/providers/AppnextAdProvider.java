/*
 * Adapts the Appnext SDK to AdProvider. createView returns a banner view keyed by a placement id
 * that reports errors as banner failures. loadInterstitial initialises the SDK, creates and loads
 * one interstitial, and forwards its error, load and close events. showAd shows that interstitial
 * only once it reports loaded.
 */
package com.zenleno.mcpemod.providers;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.zenleno.mcpemod.ads.AdProvider;

public class AppnextAdProvider extends AdProvider {

    private Interstitial interstitial;

    @Override
    public View createView(Activity activity, String ApiKey) {

        BaseBannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(ApiKey);
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                listener.onBannerFailed();
            }
        });
        return bannerView;
    }

    @Override
    public void loadInterstitial(Activity activity, String ApiKey) {

        // The SDK is initialised on every interstitial load, and createView does not call this.
        Appnext.init(activity);

        // Each call replaces the previous interstitial, so showAd targets the newest one.
        this.interstitial = new Interstitial(activity, ApiKey);
        this.interstitial.loadAd();

        this.interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // The error text in s is dropped, and only the failure event reaches listener.
                listener.onInterstitialFailed();
            }
        });

        this.interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                // The placement string and creative type are ignored.
                listener.onAdLoaded();
            }
        });

        this.interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });

    }

    @Override
    public void showAd() {

        // If nothing is loaded yet, the call returns silently with no callback.
        if (this.interstitial != null && this.interstitial.isAdLoaded()){
            this.interstitial.showAd();
        }
    }
}
