/*
 * A fun interface over OnPaidEventListener, so a Kotlin lambda can implement it.
 */
package com.jalmezo.plugin.ads.old.platform.admob.request

import com.google.android.gms.ads.OnPaidEventListener

fun interface DefaultOnPaidEventListener : OnPaidEventListener
