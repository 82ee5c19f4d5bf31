package com.jalmezo.plugin.ads.listener

/**
 * What a caller hears of one ad of platform type T; every member may be left out.
 */
interface AdCallBack<T> {
    fun onLoaded(ad: T) {}

    fun onFailed(code: Int, message: String) {}

    fun onClicked() {}
}
