/*
 * A test screen that initializes Google ads through AdManager and loads a banner or native ad when
 * a button is tapped. Both loads pass empty AdCallBack objects, so no result is handled here.
 */
package com.lanbevio.comic.test

import android.view.LayoutInflater
import android.view.View
import com.lanbevio.comic.databinding.ActivityTestBinding
import com.lanbevio.comic.mvvm.view.utils.AdManager
import com.lanbevio.comic.mvvm.view.utils.log
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.jalmezo.plugin.ads.listener.AdCallBack
import com.melvitix.tools.base.BaseActivity

class TestActivity : BaseActivity<ActivityTestBinding>() {

    override val inflate: (inflater: LayoutInflater) -> ActivityTestBinding =
        ActivityTestBinding::inflate

    override fun onClick(v: View) {

    }

    override fun init() {
        // Runs in init, before either click listener exists, so the ad SDK is set up before any
        // load request.
        AdManager.initGoogleAds(activity)

        binding.loadBanner.setOnClickListener {
            // The empty object overrides nothing, so it only compiles if every AdCallBack member
            // has a default.
            AdManager.getBanner(activity, binding.bannerAd, object : AdCallBack<AdView> {})
        }

        binding.loadNative.setOnClickListener {
            log("AdLoadUtil","onClick")
            // The native ad goes into binding.tlv, and the tap is first logged under the
            // "AdLoadUtil" tag.
            AdManager.getNativeAd(activity, binding.tlv, object : AdCallBack<NativeAd> {})
        }
    }

    override fun setListeners() {

    }
}
