/*
 * Events an ad provider reports back to the screen that uses it.
 */
package com.zenleno.mcpemod.ads;

public interface AdCallback {
    void onAdLoaded();
    void onAdClosed();
    void onBannerFailed();
    void onInterstitialFailed();
}
