/*
 * Loads an AdMob interstitial for the configured unit id and passes the outcome to
 * AdCompat.completed. That method stores the result, sets its expiry, caches it when the config
 * allows, and then reports to the caller.
 */
package com.jalmezo.plugin.ads.old.platform.admob.request

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Result
import com.jalmezo.plugin.ads.old.core.config.Config

class AdmobInterstitialAd(
    override val config: Config,
) : AdmobFullScreen<InterstitialAd>() {

    override fun load(context: Context, callback: Ad.Callback) {
        super.load(context, callback)
        InterstitialAd.load(
            context, config.id, AdRequest(config.id),
            object : InterstitialAd.InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    completed(Result.Success(ad), callback)
                }

                // A failed load is stored as well and keeps the AdMob error code and message, so
                // isReady stays false.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    completed(
                        Result.Failed(Result.Failure(error.code, error.message)),
                        callback,
                    )
                }
            },
        )
    }
}
