/*
 * Short toasts from any Context: the platform's plain one, and one with a custom view whose
 * tvContent shows the message.
 */
package com.melvitix.tools.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.melvitix.tools.databinding.ToastPopBinding

fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Shows msg in the toast_pop layout, in the middle of the screen.
 */
fun Context.showDefaultToast(msg: String?) {
    val binding = ToastPopBinding.inflate(LayoutInflater.from(this))
    binding.tvContent.text = msg
    Toast(this).apply {
        // The suppression covers Toast.setView, deprecated, which this assignment calls.
        @Suppress("DEPRECATION")
        view = binding.root
        duration = Toast.LENGTH_SHORT
        setGravity(Gravity.CENTER, 0, 0)
    }.show()
}
