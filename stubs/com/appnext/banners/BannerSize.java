/* Stand-in for the Appnext SDK (ad services are not rebuilt). */
package com.appnext.banners;

public enum BannerSize {
    BANNER(320, 50);

    /** Size in dp. */
    final int width, height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
