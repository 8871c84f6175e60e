/* Stand-in for Meta Audience Network (ad services are not rebuilt). */
package com.facebook.ads;

public class AdSize {

    /** The full width x 50 dp. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    /** Size in dp; a width of -1 is the full width. */
    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
