/*
 * Picks the AdMob-backed Ad implementation that matches a config's type, after logging the config.
 */
package com.jalmezo.plugin.ads.old.platform.admob.common

import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Type
import com.jalmezo.plugin.ads.old.core.config.Config
import com.jalmezo.plugin.ads.old.core.utils.LogUtils
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobAppOpenAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobBannerAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobInterstitialAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobNativeAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobRewardedInterstitialAd

object AdManager {

    fun create(config: Config): Ad {
        LogUtils.i("Ad Create Config --> $config")
        // This `when` is used as an expression and has no else branch, so the compiler requires a
        // branch for every Type value. A new Type fails to compile until it is mapped here.
        return when (config.type) {
            Type.NATIVE -> AdmobNativeAd(config)
            Type.INTERSTITIAL -> AdmobInterstitialAd(config)
            Type.APP_OPEN -> AdmobAppOpenAd(config)
            Type.BANNER -> AdmobBannerAd(config)
            // REWARDED builds the rewarded-interstitial wrapper, not a plain rewarded ad.
            Type.REWARDED -> AdmobRewardedInterstitialAd(config)
        }
    }
}
