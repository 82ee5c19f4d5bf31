/*
 * Requests an AdMob app-open ad for the config's unit id and reports the outcome through
 * completed. Showing, listener wiring and teardown are inherited from AdmobFullScreen. The loaded
 * ad is set to immersive mode before it is handed over.
 */
package com.jalmezo.plugin.ads.old.platform.admob.request

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Result
import com.jalmezo.plugin.ads.old.core.config.Config

class AdmobAppOpenAd(
    override val config: Config,
) : AdmobFullScreen<AppOpenAd>() {

    override fun load(context: Context, callback: Ad.Callback) {
        // The base load runs before the SDK request is issued, so its work precedes any completed
        // call from the callbacks below.
        super.load(context, callback)
        AppOpenAd.load(
            context, config.id, AdRequest(config.id),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.setImmersiveMode(true)
                    completed(Result.Success(ad), callback)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // The SDK error's code and message are copied into a Result.Failure, so
                    // callers never see the LoadAdError type.
                    completed(
                        Result.Failed(Result.Failure(error.code, error.message)),
                        callback,
                    )
                }
            },
        )
    }
}
