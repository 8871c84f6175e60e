/* Stand-in for the Appnext SDK (ad services are not rebuilt). A banner is a plain view that keeps no settings. */
package com.appnext.banners;

import android.content.Context;
import android.view.View;

public class BaseBannerView extends View {

    public BaseBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener bannerListener) {
    }
}
