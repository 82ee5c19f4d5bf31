/*
 * Fills BaseDialogFragment's abstract hooks with no-ops, so a dialog needs only its inflate
 * function; isShowing is false while no dialog exists.
 */
package com.melvitix.tools.base

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A dialog that only shows the given layout.
 */
open class FastDialogFragment<VB : ViewBinding>(override val inflate: (LayoutInflater) -> VB) : BaseDialogFragment<VB>() {

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    override fun init() {
    }

    override fun setListeners() {
    }

    override fun onClick(v: View?) {
    }
}
