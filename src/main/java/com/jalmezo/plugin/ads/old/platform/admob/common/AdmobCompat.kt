/*
 * Base class for the AdMob wrappers. It forwards paid events to the shared callback and counts an
 * ad as ready once a loaded value is held.
 */
package com.jalmezo.plugin.ads.old.platform.admob.common

import com.jalmezo.plugin.ads.old.core.common.AdCompat
import com.jalmezo.plugin.ads.old.platform.admob.request.DefaultOnPaidEventListener

abstract class AdmobCompat<AD> : AdCompat<AD>() {

    /**
     * Each paid event reports the value in micros, the currency code, and the precision type as a
     * string.
     */
    protected val paidEvent = DefaultOnPaidEventListener {
        defaultCallback.onPaidEvent(this, it.valueMicros, it.currencyCode, it.precisionType.toString())
    }

    override fun isReady(): Boolean = valueOrNull != null
}
