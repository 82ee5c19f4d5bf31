/*
 * Forwards each ad event to a listener that it fetches from a supplier on every call. It logs the
 * event first, and does not forward it when the supplier returns null. Because the supplier runs
 * for each event, the target listener can change or vanish between events without rebuilding this
 * adapter. Clicks also run an optional extra action before reaching the listener.
 */
package com.jalmezo.plugin.ads.old.core.callback

import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.utils.LogUtils

class DefaultAdCallback(private val callback: () -> OnAdCallback?, private val onClick: (()->Unit)? = null) : OnAdCallback {

    override fun onClicked(ad: Ad) {
        LogUtils.i("DefaultAdCallback --> onClicked")
        // The extra click action runs even when the supplier yields no listener.
        onClick?.invoke()
        callback()?.onClicked(ad)
    }

    override fun onDismissedFullScreen(ad: Ad) {
        LogUtils.i("DefaultAdCallback --> onDismissedFullScreen")
        callback()?.onDismissedFullScreen(ad)
    }

    override fun onFailedToShowFullScreen(ad: Ad, code: Int) {
        LogUtils.i("DefaultAdCallback --> onFailedToShowFullScreen")
        callback()?.onFailedToShowFullScreen(ad, code)
    }

    override fun onShowedFullScreen(ad: Ad) {
        LogUtils.i("DefaultAdCallback --> onShowedFullScreen")
        callback()?.onShowedFullScreen(ad)
    }


    override fun onRewarded(ad: Ad, type: String, amount: Int) {
        LogUtils.i("DefaultAdCallback --> onRewarded")
        callback()?.onRewarded(ad, type, amount)
    }

    override fun onPaidEvent(ad: Ad, micros: Long, currencyCode: String, precisionType: String) {
        LogUtils.i("DefaultAdCallback --> onPaidEvent")
        callback()?.onPaidEvent(ad, micros, currencyCode, precisionType)
    }
}
