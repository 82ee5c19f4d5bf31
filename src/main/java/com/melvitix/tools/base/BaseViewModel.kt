package com.melvitix.tools.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

abstract class BaseViewModel<V : Any, M : Any> : ViewModel() {
    lateinit var view: V
        private set
    lateinit var model: M
        private set

    private val observers = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    /**
     * Creates the model; observers are registered here.
     */
    abstract fun init(): M

    fun build(view: V) {
        this.view = view
        model = init()
    }

    /**
     * Forwards every value of data to block until the view model is cleared.
     */
    fun <T> observe(data: LiveData<T>, block: (T) -> Unit) {
        val observer = Observer<T> { block(it) }
        data.observeForever(observer)
        observers.add(data to observer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCleared() {
        observers.forEach { (data, observer) -> (data as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
        observers.clear()
    }

    fun <T> launcher(block: suspend () -> Flow<T>) = Launcher(block)

    /**
     * Collects the model's Flow off the main thread; each value goes to success and an error to fail,
     * both on the main thread.
     */
    inner class Launcher<T>(private val block: suspend () -> Flow<T>) {
        private var success: ((T) -> Unit)? = null
        private var fail: ((Throwable) -> Unit)? = null

        fun success(block: (T) -> Unit) = apply { success = block }

        fun fail(block: (Throwable) -> Unit) = apply { fail = block }

        fun launch(): Job = viewModelScope.launch(Dispatchers.Main) {
            try {
                block().flowOn(Dispatchers.IO).collect { success?.invoke(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                fail?.invoke(e)
            }
        }
    }
}
