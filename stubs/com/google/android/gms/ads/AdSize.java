/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central; ad services are not rebuilt). */
package com.google.android.gms.ads;

public class AdSize {

    /** 320 x 50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    /** Size in dp. */
    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
