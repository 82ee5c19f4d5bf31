// Stand-in for Google Mobile Ads (play-services-ads), which needs Google's ad servers: ads load with no
// network as plain placeholders, and a shown full-screen ad reports shown, its paid event, then dismissed.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
