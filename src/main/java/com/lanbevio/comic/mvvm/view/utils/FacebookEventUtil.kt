/*
 * Reports an initiated-checkout app event to Facebook: onCheckout copies every map entry into a
 * Bundle of string parameters and logs it through a logger built on the application context.
 */
package com.lanbevio.comic.mvvm.view.utils

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.melvitix.tools.utils.ActivityUtils

object FacebookEventUtil {

    /**
     * Logs an initiated checkout with the given parameters.
     */
    fun onCheckout(params: Map<String, String>) {
        val bundle = Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }
        AppEventsLogger.newLogger(ActivityUtils.application).logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, bundle)
    }
}
