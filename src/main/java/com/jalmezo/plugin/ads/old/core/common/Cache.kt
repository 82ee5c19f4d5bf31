/*
 * Keeps one Ad per string key in a process-wide map guarded by the object's monitor. Each lookup
 * first sweeps the map, destroying and dropping every ad whose expireMillis has passed. Taking an
 * entry removes it from the map, so the caller then owns that ad.
 */
package com.jalmezo.plugin.ads.old.core.common

import com.jalmezo.plugin.ads.old.core.utils.LogUtils

object Cache {
    private val adCaches: MutableMap<String, Ad> = mutableMapOf()

    @JvmStatic
    @Synchronized
    fun getCacheAndRemove(key: String): Ad? {
        LogUtils.i("getCacheAndRemove")

        return adCaches.apply {
            checkExpireTimeCache(this)
        }.remove(key)
    }

    @JvmStatic
    @Synchronized
    fun containsKey(key: String): Boolean {
        LogUtils.i("containsKey")
        return adCaches.apply {
            checkExpireTimeCache(this)
        }.containsKey(key)
    }

    @JvmStatic
    @Synchronized
    fun putAd(key: String, item: Ad) {
        LogUtils.i("putAd")
        if (containsKey(key)) {
            // An ad already stored under the key is destroyed, not returned, and the new item then
            // takes its slot.
            getCacheAndRemove(key)?.destroy()
        }
        adCaches[key] = item
    }

    @JvmStatic
    @Synchronized
    private fun checkExpireTimeCache(caches: MutableMap<String, Ad>) {
        val iterator = caches.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val ad = entry.value
            if (ad == null) {
                iterator.remove()
                return
            }
            if (ad.expireMillis < System.currentTimeMillis()) {
                ad.destroy()
                iterator.remove()
            }
        }
    }
}
