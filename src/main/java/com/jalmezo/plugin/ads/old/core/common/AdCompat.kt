package com.jalmezo.plugin.ads.old.core.common

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalmezo.plugin.ads.old.core.callback.DefaultAdCallback
import com.jalmezo.plugin.ads.old.core.callback.OnAdCallback
import com.jalmezo.plugin.ads.old.core.config.CacheSaveType
import com.jalmezo.plugin.ads.old.core.config.cacheKey
import com.jalmezo.plugin.ads.old.core.config.cacheKeyNotEmpty
import com.jalmezo.plugin.ads.old.core.config.cacheType
import com.jalmezo.plugin.ads.old.core.config.expireTime
import com.jalmezo.plugin.ads.old.core.utils.LogUtils

/**
 * Keeps the load result of a platform ad of type AD. Nothing here reads config while the object
 * is built, since subclasses set it in their constructors.
 */
abstract class AdCompat<AD> : Ad {

    private var result: Result? = null

    final override var expireMillis = 0L
        private set

    override var adCallback: OnAdCallback? = null

    protected val defaultCallback: OnAdCallback = DefaultAdCallback({ adCallback })

    protected val valueOrNull: AD?
        get() = result?.valueOrNull<AD>()

    override fun load(context: Context, callback: Ad.Callback) {
        LogUtils.i("Ad Load --> $config")
    }

    override fun show(rootView: ViewGroup) {
        LogUtils.w("Ad can not show in a ViewGroup --> $config")
    }

    override fun show(activity: Activity) {
        LogUtils.w("Ad can not show in an Activity --> $config")
    }

    override fun isReady(): Boolean = result is Result.Success

    override fun destroy() {
        result?.destroy()
    }

    /**
     * Keeps the result, which expires after the config's expire time, caches this ad under the
     * config's cache key when its CacheSaveType takes the result (SUCCESS: successes only; ALL:
     * failures too), then tells the callback.
     */
    protected fun completed(result: Result, callback: Ad.Callback) {
        LogUtils.i("Ad Completed --> $result")
        this.result = result
        expireMillis = System.currentTimeMillis() + config.expireTime()
        if (config.cacheKeyNotEmpty() &&
            (result is Result.Success || config.cacheType() == CacheSaveType.ALL)
        ) {
            Cache.putAd(config.cacheKey(), this)
        }
        callback.onCompleted(this, result)
    }
}
