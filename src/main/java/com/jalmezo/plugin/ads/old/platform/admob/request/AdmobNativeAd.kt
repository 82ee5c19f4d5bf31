/*
 * Loads one AdMob native ad for the configured unit and shows its headline inside a view built by
 * createNativeView. Success and failure both end in AdCompat.completed, which stores the result.
 * show and destroy later reach the platform ad only through valueOrNull, which is null while no
 * result is stored, so before a load finishes show adds nothing and destroy skips the native ad's
 * own destroy.
 */
package com.jalmezo.plugin.ads.old.platform.admob.request

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Result
import com.jalmezo.plugin.ads.old.core.config.Config
import com.jalmezo.plugin.ads.old.core.view.NativeAdView.Companion.createNativeView
import com.jalmezo.plugin.ads.old.platform.admob.common.AdmobCompat

class AdmobNativeAd(
    override val config: Config,
) : AdmobCompat<NativeAd>() {

    override fun load(context: Context, callback: Ad.Callback) {
        super.load(context, callback)
        AdLoader.Builder(context, config.id)
            .forNativeAd { completed(Result.Success(it), callback) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    completed(Result.Failed(Result.Failure(error.code, error.message)), callback)
                }

                // Clicks go to defaultCallback, which was built around a lambda that reads the
                // current adCallback.
                override fun onAdClicked() = defaultCallback.onClicked(this@AdmobNativeAd)
            })
            .build()
            .loadAd(AdRequest(config.id))
    }

    override fun show(rootView: ViewGroup) {
        valueOrNull?.apply {
            setOnPaidEventListener(paidEvent)
            // The headline is shown inside a NativeAdView, which destroys this ad when detached.
            val view = TextView(rootView.context).also { it.text = headline }
            rootView.addView(this@AdmobNativeAd.createNativeView(rootView.context).addViews(view))
        }
    }

    override fun destroy() {
        // The platform native ad is destroyed first, and then AdCompat's destroy is given the
        // stored result.
        valueOrNull?.destroy()
        super.destroy()
    }
}
