/*
 * Stand-in for the StartApp SDK (ad services are not rebuilt). A load completes later on the main
 * looper: it fails when StartAppSDK was given no app id, and succeeds otherwise. showAd() reports
 * the ad displayed, then hidden, on the main looper.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        handler.post(() -> {
            ready = StartAppSDK.hasAppId();
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            return false;
        }
        ready = false;
        handler.post(() -> {
            listener.adDisplayed(this);
            handler.post(() -> listener.adHidden(this));
        });
        return true;
    }
}
