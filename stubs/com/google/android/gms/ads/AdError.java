// Stand-in for Google Mobile Ads (play-services-ads), which needs Google's ad servers: ads load with no
// network as plain placeholders, and a shown full-screen ad reports shown, its paid event, then dismissed.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
