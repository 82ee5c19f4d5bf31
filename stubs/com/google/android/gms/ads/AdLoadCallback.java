// Stand-in for Google Mobile Ads (play-services-ads), which needs Google's ad servers: ads load with no
// network as plain placeholders, and a shown full-screen ad reports shown, its paid event, then dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AD> {
    public void onAdLoaded(AD ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Answers on the main thread: the ad, or the error for a bad ad unit id. */
    public static <AD> void answer(String adUnitId, AD ad, AdLoadCallback<AD> callback) {
        LoadAdError error = LoadAdError.check(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) callback.onAdLoaded(ad);
            else callback.onAdFailedToLoad(error);
        });
    }
}
