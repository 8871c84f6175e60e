/*
 * Stand-in for Meta Audience Network (ad services are not rebuilt). A banner is a flat fill of the
 * size it is given. A load completes later on the main looper: it fails when no placement id is
 * given, and succeeds otherwise.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setBackgroundColor(Color.rgb(24, 119, 242));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? getDefaultSize(0, widthMeasureSpec)
                : resolveSize(Math.round(adSize.width * density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                config.listener.onError(this, AdError.NO_FILL);
            } else {
                config.listener.onAdLoaded(this);
            }
        });
    }

    public static class AdViewLoadConfig {

        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
