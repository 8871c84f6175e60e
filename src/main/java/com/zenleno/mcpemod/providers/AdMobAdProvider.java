/*
 * Adapts Google Mobile Ads to AdProvider. It builds a fixed-size banner view that reports load
 * failures, and keeps a single interstitial. That interstitial's load, close and failure events
 * are forwarded to the inherited listener.
 */
package com.zenleno.mcpemod.providers;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenleno.mcpemod.ads.AdProvider;

public class AdMobAdProvider extends AdProvider {

    private InterstitialAd interstitial;

    @Override
    public View createView(Activity activity, String ApiKey) {

        // The view is only configured and returned here, and the caller is the one that places it
        // in a layout.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ApiKey);
        final AdListener callback = new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Only failure is forwarded, so a successful banner load produces no callback.
                listener.onBannerFailed();
            }
        };
        adView.setAdListener(callback);
        return adView;

    }

    @Override
    public void loadInterstitial(Activity activity, String ApiKey) {
        // Each call replaces the previous interstitial, so showAd always acts on the most recent
        // one.
        this.interstitial = new InterstitialAd(activity);
        this.interstitial.setAdUnitId(ApiKey);
        final AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitial.loadAd(adRequest);

        final AdListener callback = new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                listener.onInterstitialFailed();
            }

            @Override
            public void onAdLoaded() {

                listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

        };

        this.interstitial.setAdListener(callback);

    }

    @Override
    public void showAd() {
       // Called before loadInterstitial or before loading finishes, this does nothing and raises
       // no callback.
       if (this.interstitial != null && this.interstitial.isLoaded()){
           this.interstitial.show();
       }
    }
}
