/* Stand-in for the StartApp SDK (ad services are not rebuilt). A banner is a plain view that keeps no settings. */
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;

public class BannerStandard extends View {

    public BannerStandard(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
    }
}
