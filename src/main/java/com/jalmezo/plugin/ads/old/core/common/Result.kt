package com.jalmezo.plugin.ads.old.core.common

import com.jalmezo.plugin.ads.old.core.utils.LogUtils

sealed class Result {

    /**
     * As data classes, equality includes value, so destroy changes equals and hashCode.
     */
    data class Success(
        private var value: Any?,
    ) : Result() {
        val immutable
            get() = value

        override fun destroy() {
            super.destroy()
            // Drops the reference so the held value can be collected.
            value = null
        }
    }

    data class Failed(
        private var value: Failure?,
    ) : Result() {
        val immutable
            get() = value

        override fun destroy() {
            super.destroy()
            value = null
        }
    }

    open fun destroy() {
        LogUtils.i("Ad Destroy")
    }

    /** Result value or `null` if it is not a [Result.Success]. */
    fun <T> valueOrNull(): T? = if (this is Success) immutable as T? else null

    /** Failure of a [Result.Failed], or `null` otherwise. */
    fun failureOrNull(): Failure? = if (this is Failed) immutable else null

    /** Default error type for failure action */
    data class Failure(
        val code: Int = -1,
        val message: String = "unknown error",
    )

}
