/*
 * Loads an AdMob rewarded interstitial for the configured unit id. The load callback turns success
 * into Result.Success and failure into Result.Failed with AdMob's code and message. Both go
 * through AdCompat.completed, so the result is stored, given an expiry, possibly cached, and then
 * reported.
 */
package com.jalmezo.plugin.ads.old.platform.admob.request

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Result
import com.jalmezo.plugin.ads.old.core.config.Config

class AdmobRewardedInterstitialAd(
    override val config: Config,
) : AdmobFullScreen<RewardedInterstitialAd>() {

    override fun load(context: Context, callback: Ad.Callback) {
        super.load(context, callback)
        RewardedInterstitialAd.load(
            context, config.id, AdRequest(config.id),
            object : RewardedInterstitialAd.RewardedInterstitialAdLoadCallback() {
                // Once this success is stored, isReady returns true.
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    completed(Result.Success(ad), callback)
                }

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
