/*
 * Minimal subclasses of the tools base activity, fragment and dialog that log init and
 * setListeners into the shared calls list, including the content view id to show the binding
 * already exists. BaseScreensTest clears this list and compares it with the expected order.
 */
package com.melvitix.tools

import android.view.LayoutInflater
import android.view.View
import com.melvitix.tools.base.BaseActivity
import com.melvitix.tools.base.BaseDialogFragment
import com.melvitix.tools.base.BaseFragment
import com.melvitix.tools.databinding.ToastPopBinding
import com.melvitix.tools.event.BaseEvent

/** Screens on the tools base classes, recording what the base calls. */
val calls = mutableListOf<String>()

class TestActivity : BaseActivity<ToastPopBinding>() {
    // The base classes build the binding through this function reference.
    override val inflate: (LayoutInflater) -> ToastPopBinding = ToastPopBinding::inflate
    var event: BaseEvent<Any>? = null
    override fun init() { calls += "activity init ${binding.tvContent.id}" }
    override fun setListeners() { calls += "activity setListeners" }
    override fun onClick(v: View?) {}
    // Keeps the last delivered event so a test can compare it with the one posted.
    override fun onEvent(event: BaseEvent<Any>) { this.event = event }
}

class TestFragment : BaseFragment<ToastPopBinding>() {
    override val inflate: (LayoutInflater) -> ToastPopBinding = ToastPopBinding::inflate
    override fun init() { calls += "fragment init ${binding.tvContent.id}" }
    override fun setListeners() { calls += "fragment setListeners" }
    override fun onClick(v: View?) {}
}

class TestDialog : BaseDialogFragment<ToastPopBinding>() {
    override val inflate: (LayoutInflater) -> ToastPopBinding get() = ToastPopBinding::inflate
    override fun init() {
        calls += "dialog init ${binding.tvContent.id}"
        // Outside taps no longer cancel, but the handler below still logs them, which is what the
        // outside-tap test checks.
        setCanceledOnTouchOutside(false)
        setOnTouchOutside { calls += "outside" }
    }
    override fun setListeners() { calls += "dialog setListeners" }
    override fun onClick(v: View) {}
}
