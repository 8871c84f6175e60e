/* Stand-in for the StartApp SDK (ad services are not rebuilt). A banner is a plain view. */
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;

public class BannerStandard extends View {

    private BannerListener bannerListener;

    public BannerStandard(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
