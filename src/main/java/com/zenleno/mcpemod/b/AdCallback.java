package com.zenleno.mcpemod.b;

public interface AdCallback {
    void onAdLoaded();
    void onAdClosed();
    void onBannerFailed();
    void onInterstitialFailed();
}
