/*
 * Base for the app's activities. onCreate secures the window unless Const.screenshot is set,
 * inflates and shows the binding, registers with EventBus, then calls init and setListeners in
 * that order, so both can use binding. onDestroy unregisters.
 */
package com.melvitix.tools.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.melvitix.tools.Const
import com.melvitix.tools.event.BaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), View.OnClickListener {
    abstract val inflate: (LayoutInflater) -> VB

    lateinit var binding: VB
        private set

    val activity: AppCompatActivity
        get() = this

    abstract fun init()

    abstract fun setListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Const.screenshot) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // EventBus rejects a class with no @Subscribe method; the onEvent below gives every
        // subclass one.
        EventBus.getDefault().register(this)
        init()
        setListeners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: BaseEvent<Any>) {
    }

    override fun onDestroy() {
        // Unregistering keeps the bus from posting to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
