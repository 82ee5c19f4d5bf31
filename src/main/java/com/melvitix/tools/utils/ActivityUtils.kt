/*
 * init must run before application is read; its lifecycle callbacks add each activity when it is
 * created and remove it when it is destroyed, keeping creation order. The front activity is set on
 * resume and kept through pause, so it can be a paused one; if it is destroyed, the last created
 * activity still alive replaces it, or null when none is left.
 */
package com.melvitix.tools.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the live activities and the one in front.
 */
object ActivityUtils {
    lateinit var application: Application
        private set

    private val list = mutableListOf<Activity>()

    /**
     * Without this JvmName the property's getter would clash with getCurrentActivity() on the JVM.
     */
    @get:JvmName("currentActivity")
    var currentActivity: Activity? = null
        private set

    fun getCurrentActivity(): Activity? = currentActivity

    fun getList(): List<Activity> = list.toList()

    fun init(application: Application) {
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                list.add(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                list.remove(activity)
                if (currentActivity == activity) currentActivity = list.lastOrNull()
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
