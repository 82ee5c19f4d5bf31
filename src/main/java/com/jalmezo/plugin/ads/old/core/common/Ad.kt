package com.jalmezo.plugin.ads.old.core.common

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalmezo.plugin.ads.old.core.callback.OnAdCallback
import com.jalmezo.plugin.ads.old.core.config.Config

/**
 * One ad of one platform: loaded once, then shown into a ViewGroup or over an Activity, cached
 * until expireMillis, and destroyed.
 */
interface Ad {
    val config: Config

    val expireMillis: Long

    /**
     * Receives the events of the ad while it is shown.
     */
    var adCallback: OnAdCallback?

    fun load(context: Context, callback: Callback)

    fun show(rootView: ViewGroup)

    fun show(activity: Activity)

    fun isReady(): Boolean

    fun destroy()

    /**
     * Told once when a load ends, with Result.Success or Result.Failed.
     */
    fun interface Callback {
        fun onCompleted(ad: Ad, result: Result)
    }
}
