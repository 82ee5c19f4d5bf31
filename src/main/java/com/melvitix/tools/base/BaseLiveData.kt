package com.melvitix.tools.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData

class BaseLiveData<T> : MutableLiveData<T>() {
    /**
     * Sets the value at once on the main thread, posts it from any other.
     */
    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
