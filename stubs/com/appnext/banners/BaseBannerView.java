/* Stand-in for the Appnext SDK (ad services are not rebuilt). A banner is a plain view. */
package com.appnext.banners;

import android.content.Context;
import android.view.View;

public class BaseBannerView extends View {

    private String placementId;
    private BannerSize bannerSize;
    private BannerListener bannerListener;

    public BaseBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
