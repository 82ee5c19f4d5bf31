// Stand-in for Google Mobile Ads (play-services-ads), which needs Google's ad servers: ads load with no
// network as plain placeholders, and a shown full-screen ad reports shown, its paid event, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(adUnitId, new InterstitialAd(), callback);
    }

    public abstract static class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
