package com.lanbevio.comic.mvvm.view.widget.dialog

import android.view.LayoutInflater
import android.view.View
import com.lanbevio.comic.databinding.DialogMessageBinding
import com.melvitix.tools.base.BaseDialogFragment

/**
 * A title, a message and an OK button; OK runs onOk, which by default closes the dialog.
 */
class MessageDialog : BaseDialogFragment<DialogMessageBinding>() {
    override val inflate: (LayoutInflater) -> DialogMessageBinding
        get() = DialogMessageBinding::inflate

    var title: CharSequence? = null
    var content: CharSequence? = null
    var onOk: (MessageDialog, View) -> Unit = { dialog, _ -> dialog.dismiss() }

    override fun init() {
        binding.tvTitle.text = title
        binding.tvContent.text = content
    }

    override fun setListeners() {
        binding.tvOk.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?.let { onOk(this, it) }
    }
}
