/*
 * Declares the ad events a listener receives: clicks, full-screen shown, dismissed or failed with
 * a code, rewards, and paid revenue.
 */
package com.jalmezo.plugin.ads.old.core.callback

import com.jalmezo.plugin.ads.old.core.common.Ad

interface OnAdCallback {

    fun onClicked(ad: Ad)

    fun onDismissedFullScreen(ad: Ad)

    fun onFailedToShowFullScreen(ad: Ad,code: Int)

    fun onShowedFullScreen(ad: Ad)


    fun onRewarded(ad: Ad,type: String, amount: Int)

    fun onPaidEvent(ad: Ad,micros: Long, currencyCode: String, precisionType: String)
}
