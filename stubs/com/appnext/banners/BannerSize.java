/* Stand-in for the Appnext SDK (ad services are not rebuilt). */
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
