/*
 * Sets up the About screen: the title bar, the back button and a fixed version label. It also
 * turns the agreement line into two clickable spans that open the user agreement and the privacy
 * policy. Taps on the logo are counted by clickCount. Ten taps, each less than 500 ms after the
 * one before, clear FLAG_SECURE on the activities from ActivityUtils.getList() and save the
 * screenshot setting.
 */
package com.lanbevio.comic.mvvm.view.activity

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lanbevio.comic.R
import com.lanbevio.comic.databinding.ActivityAboutBinding
import com.melvitix.tools.Const
import com.melvitix.tools.base.BaseActivity
import com.melvitix.tools.utils.ActivityUtils
import com.melvitix.tools.utils.SharedPreferencesUtils
import com.melvitix.tools.utils.toast
import com.melvitix.tools.utils.ViewUtils
import com.melvitix.tools.widget.span.SpanUtils

/**
 * @description 关于我们
 */
class AboutUsActivity : BaseActivity<ActivityAboutBinding>() {

    override val inflate: (LayoutInflater) -> ActivityAboutBinding = ActivityAboutBinding::inflate

    override fun init() {
        ViewUtils.paddingTopByStatusBar(binding.include.cl)
        binding.include.tvTitle.text = getString(R.string.about_us)
    }

    override fun setListeners() {

        // Sent to onClick, which reacts only to the logo id.
        binding.logo.setOnClickListener(this)


        binding.include.ivIncludeTitleBack.setOnClickListener { finish() }

        //设置版本号
        binding.tvVersion.text = "V1.8.3"

        //处理文本 点击事件
        val userAgreement = getString(R.string.user_agreement)
        val privacyPolicy = getString(R.string.privacy_policy)
        SpanUtils.run {
            load(
                toSpannableString("${userAgreement}  ${privacyPolicy}") {
                    setOnClick(userAgreement) { userAgreementClick(this@AboutUsActivity) }
                    setOnClick(privacyPolicy) { privacyPolicyClick(this@AboutUsActivity) }
                },
                binding.tvAgreement
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.logo -> clickCount()
        }
    }

    /**
     * Counts the taps in the current quick run. A tap 500 ms or more after the last one starts the
     * count again at 1. Example: the first tap follows lastClickTime 0 and counts 1, then taps at
     * +300 ms and +600 ms count 2 and 3.
     */
    var clickCount = 0
    var lastClickTime = 0L
    private fun clickCount() {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 500) {
            clickCount++
            if (clickCount >= 10) {
                // Reset, so ten more quick taps are needed to trigger this again.
                clickCount = 0
                //允许截屏
                ActivityUtils.getList().forEach {
                    // Clearing FLAG_SECURE allows these windows to be captured. The saved
                    // preference and Const.screenshot keep the setting for other code to read.
                    it.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    SharedPreferencesUtils.put("screenshot", true)
                    Const.screenshot = true
                    toast("开启")
                }
            }
        } else {
            clickCount = 1
        }
        // Updated on every tap, so the 500 ms limit is measured between one tap and the next, not
        // from the first tap.
        lastClickTime = time
    }
}
