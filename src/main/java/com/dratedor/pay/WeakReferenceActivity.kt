/*
 * Holds an Activity weakly; toString gives its class name, or an empty string once cleared.
 */
package com.dratedor.pay

import android.app.Activity
import java.lang.ref.WeakReference

class WeakReferenceActivity(activity: Activity) : WeakReference<Activity>(activity) {

    override fun toString(): String {
        return this.get()?.run { javaClass.name } ?: ""
    }
}
