/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central; ad services are not rebuilt). */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
