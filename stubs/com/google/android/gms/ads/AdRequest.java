// Stand-in for Google Mobile Ads (play-services-ads), which needs Google's ad servers: ads load with no
// network as plain placeholders, and a shown full-screen ad reports shown, its paid event, then dismissed.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
