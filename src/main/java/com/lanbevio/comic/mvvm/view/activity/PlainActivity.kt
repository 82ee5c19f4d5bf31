package com.lanbevio.comic.mvvm.view.activity

import android.view.LayoutInflater
import android.view.View
import com.lanbevio.comic.databinding.ActivityPlainBinding
import com.melvitix.tools.base.BaseActivity
import com.melvitix.tools.utils.ViewUtils

/**
 * A screen of its plainest form: a title bar whose back closes it, and the text it is given.
 */
abstract class PlainActivity : BaseActivity<ActivityPlainBinding>() {

    override val inflate: (LayoutInflater) -> ActivityPlainBinding = ActivityPlainBinding::inflate

    abstract val title: String

    open val content: String = ""

    override fun init() {
        ViewUtils.paddingTopByStatusBar(binding.include.cl)
        binding.include.tvTitle.text = title
        binding.tvContent.text = content
    }

    override fun setListeners() {
        binding.include.ivIncludeTitleBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        finish()
    }
}
