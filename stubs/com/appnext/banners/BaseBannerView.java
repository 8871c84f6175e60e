/*
 * Stand-in for the Appnext SDK (ad services are not rebuilt). A banner is a flat fill of the size
 * it is given. The app never asks it to load, so it keeps no other setting.
 */
package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class BaseBannerView extends View {

    private BannerSize bannerSize;

    public BaseBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 150, 136));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(bannerSize.width * density), widthMeasureSpec),
                resolveSize(Math.round(bannerSize.height * density), heightMeasureSpec));
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
    }
}
