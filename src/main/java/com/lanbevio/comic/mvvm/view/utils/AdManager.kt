/*
 * Wraps the ad plugin. Each public load builds a no-cache plugin config for a banner or native
 * unit. load() then creates the ad, forwards clicks, logs paid events, and on success shows the ad
 * in the container and hands it to the caller's AdCallBack. initGoogleAds starts the Mobile Ads
 * SDK apart from any loading.
 */
package com.lanbevio.comic.mvvm.view.utils

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.jalmezo.plugin.ads.listener.AdCallBack
import com.jalmezo.plugin.ads.old.core.callback.OnAdCallback
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Result
import com.jalmezo.plugin.ads.old.core.common.Type
import com.jalmezo.plugin.ads.old.core.config.DefaultConfig
import com.jalmezo.plugin.ads.old.platform.admob.common.AdManager as PluginAdManager

/**
 * The app's ads, loaded through the ad plugin and shown into the given container.
 */
object AdManager {
    /**
     * Ad unit ids given to the plugin config.
     */
    private const val BANNER_ID = "ca-app-pub-0000000000000000/0000000001"
    private const val NATIVE_ID = "ca-app-pub-0000000000000000/0000000002"

    /**
     * Starts Google's Mobile Ads SDK with the activity as context.
     */
    fun initGoogleAds(activity: Activity) {
        MobileAds.initialize(activity)
    }

    fun getBanner(activity: Activity, container: ViewGroup, callBack: AdCallBack<AdView>) {
        load(activity, DefaultConfig.noCache(BANNER_ID, Type.BANNER), container, callBack)
    }

    fun getNativeAd(activity: Activity, container: ViewGroup, callBack: AdCallBack<NativeAd>) {
        load(activity, DefaultConfig.noCache(NATIVE_ID, Type.NATIVE), container, callBack)
    }

    private fun <T> load(activity: Activity, config: DefaultConfig, container: ViewGroup, callBack: AdCallBack<T>) {
        val ad = PluginAdManager.create(config)
        // Only clicks reach the caller; full-screen and reward events are ignored, and paid events
        // are only logged with their value in micros.
        ad.adCallback = object : OnAdCallback {
            override fun onClicked(ad: Ad) = callBack.onClicked()
            override fun onDismissedFullScreen(ad: Ad) {}
            override fun onFailedToShowFullScreen(ad: Ad, code: Int) {}
            override fun onShowedFullScreen(ad: Ad) {}
            override fun onRewarded(ad: Ad, type: String, amount: Int) {}
            override fun onPaidEvent(ad: Ad, micros: Long, currencyCode: String, precisionType: String) {
                log("AdManager", "paid $micros $currencyCode $precisionType")
            }
        }
        ad.load(activity) { _, result ->
            when (result) {
                is Result.Success -> {
                    // Clearing first makes a new ad replace whatever the container held instead of
                    // sitting beside it.
                    container.removeAllViews()
                    ad.show(container)
                    // The caller receives the loaded ad as T: AdView for a banner and NativeAd for
                    // a native ad.
                    callBack.onLoaded(result.valueOrNull<T>()!!)
                }

                is Result.Failed -> result.failureOrNull()?.let { callBack.onFailed(it.code, it.message) }
            }
        }
    }
}
