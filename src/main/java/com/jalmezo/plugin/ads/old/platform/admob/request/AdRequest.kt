package com.jalmezo.plugin.ads.old.platform.admob.request

import com.google.android.gms.ads.AdRequest as GmsAdRequest

/**
 * The AdMob request for one ad unit.
 */
fun AdRequest(id: String): GmsAdRequest = GmsAdRequest.Builder().build()
