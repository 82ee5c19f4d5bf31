/*
 * A dialog that inflates the loading layout; createLoadingDialog returns a new one on each call.
 */
package com.lanbevio.comic.mvvm.view.activity

import com.lanbevio.comic.databinding.DialogLoadingBinding
import com.melvitix.tools.base.FastDialogFragment

class LoadingDialog : FastDialogFragment<DialogLoadingBinding>(DialogLoadingBinding::inflate)

fun createLoadingDialog() = LoadingDialog()
