package com.melvitix.tools.business

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvitix.tools.utils.ActivityUtils

object FirebaseEventUtils {

    /**
     * A purchase: packPrice as its value (0.0 when missing or not a number), its currency, and
     * payLocation as the item's name.
     */
    fun firebasePaySuccess(map: Map<String, String>) {
        val params = Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, map["packPrice"]?.toDoubleOrNull() ?: .0)
            putString(FirebaseAnalytics.Param.CURRENCY, map["currency"])
            putString(FirebaseAnalytics.Param.ITEM_NAME, map["payLocation"])
        }
        FirebaseAnalytics.getInstance(ActivityUtils.application).logEvent(FirebaseAnalytics.Event.PURCHASE, params)
    }
}
