/*
 * Stand-in for the StartApp SDK (ad services are not rebuilt). A banner is a 320 x 50 dp flat fill
 * that loads itself once created: later on the main looper, it fails when StartAppSDK was given no
 * app id, and succeeds otherwise.
 */
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class BannerStandard extends View {

    private BannerListener bannerListener;

    public BannerStandard(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 112, 67));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener == null) {
                return;
            }
            if (StartAppSDK.hasAppId()) {
                bannerListener.onReceiveAd(this);
            } else {
                bannerListener.onFailedToReceiveAd(this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(320 * density), widthMeasureSpec),
                resolveSize(Math.round(50 * density), heightMeasureSpec));
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
