package com.lanbevio.comic.mvvm.view.activity

import com.lanbevio.comic.databinding.DialogLoadingBinding
import com.melvitix.tools.base.FastDialogFragment

fun createLoadingDialog() = FastDialogFragment(DialogLoadingBinding::inflate)
