/*
 * A DialogFragment base that inflates the subclass's ViewBinding in onCreateView and then runs
 * init and setListeners from onViewCreated, so binding is ready for both but unset before
 * onCreateView. Its own Dialog reports taps that land outside the window to the callback set
 * through setOnTouchOutside. The window helpers and setCanceledOnTouchOutside act on the dialog as
 * it is at call time and do nothing while it is null, so they belong in init or later.
 */
package com.melvitix.tools.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment(), View.OnClickListener {
    abstract val inflate: (LayoutInflater) -> VB

    lateinit var binding: VB
        private set

    val requireActivity: FragmentActivity
        get() = requireActivity()

    private var onTouchOutside: (() -> Unit)? = null

    /**
     * Runs with the dialog and its window created, before setListeners.
     */
    abstract fun init()

    abstract fun setListeners()

    /**
     * An ACTION_UP outside the decor view's box, 0 to width and 0 to height, counts as outside:
     * with a decor 600 px wide, x = 650 or x = -5 fires the callback. super still runs, so
     * cancelling on an outside touch works as configured.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : Dialog(requireContext(), theme) {
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val decor = window?.decorView
            if (event.action == MotionEvent.ACTION_UP && decor != null &&
                (event.x < 0 || event.y < 0 || event.x > decor.width || event.y > decor.height)
            ) {
                onTouchOutside?.invoke()
            }
            return super.onTouchEvent(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setListeners()
    }

    fun setWindowAnimations(resId: Int) {
        dialog?.window?.setWindowAnimations(resId)
    }

    fun setGravity(gravity: Int) {
        dialog?.window?.setGravity(gravity)
    }

    /**
     * block runs on a tap outside the dialog, whether or not that tap also cancels it.
     */
    fun setOnTouchOutside(block: () -> Unit) {
        onTouchOutside = block
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    fun setDialogCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }

    open fun show(manager: FragmentManager) {
        show(manager, javaClass.name)
    }

    fun showNow(manager: FragmentManager) {
        showNow(manager, javaClass.name)
    }
}
