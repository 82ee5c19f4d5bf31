/*
 * Loads, shows and tears down an AdMob banner. load builds an AdView, and its listener completes
 * with the view itself on success or with the error on failure. show wraps the held view in the
 * view that createNativeView returns and adds it to the given root. destroy detaches the paid
 * listener and releases the view before the base teardown.
 */
package com.jalmezo.plugin.ads.old.platform.admob.request

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Result
import com.jalmezo.plugin.ads.old.core.config.Config
import com.jalmezo.plugin.ads.old.core.view.NativeAdView.Companion.createNativeView
import com.jalmezo.plugin.ads.old.platform.admob.common.AdmobCompat
import com.jalmezo.plugin.ads.old.platform.admob.config.AdmobBannerConfig

class AdmobBannerAd(
    override val config: Config,
) : AdmobCompat<AdView>() {

    /**
     * The listener captures both the per-load callback for the result and the AdView, so a
     * successful load can return that exact view.
     */
    private fun adListener(callback: Ad.Callback, adView: AdView) = object : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            completed(Result.Failed(Result.Failure(error.code, error.message)), callback)
        }

        override fun onAdLoaded() {
            completed(Result.Success(adView), callback)
        }

        // Clicks go to the shared default callback, not the callback passed to load.
        override fun onAdClicked() = defaultCallback.onClicked(this@AdmobBannerAd)
    }

    override fun load(context: Context, callback: Ad.Callback) {
        super.load(context, callback)
        // A config that is not an AdmobBannerConfig falls back to AdSize.BANNER.
        val bannerSize: AdSize = (config as? AdmobBannerConfig)?.bannerSize ?: AdSize.BANNER
        // The view is built on the application context rather than on the caller's context.
        AdView(context.applicationContext).apply {
            setAdSize(bannerSize)
            adUnitId = config.id
            loadAd(AdRequest(config.id))
            adListener = this@AdmobBannerAd.adListener(callback, this)
        }
    }

    override fun show(rootView: ViewGroup) {
        // Does nothing when no banner has been loaded.
        valueOrNull?.apply {
            // The paid listener is attached at show time, not at load time.
            setOnPaidEventListener(paidEvent)
            rootView.addView(this@AdmobBannerAd.createNativeView(rootView.context).addViews(this))
        }
    }

    override fun destroy() {
        valueOrNull?.apply {
            setOnPaidEventListener(null)
            destroy()
            removeAllViews()
        }
        // Base teardown runs last, so valueOrNull still refers to the banner in the block above.
        super.destroy()
    }
}
