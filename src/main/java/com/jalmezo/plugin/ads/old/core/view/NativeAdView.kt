/*
 * Frame layout that hosts a native ad's views and controls the Ad's lifetime. Registering a new ad
 * destroys the old one, and detaching from the window destroys the current one. Both methods
 * return the view, so calls can be chained.
 */
package com.jalmezo.plugin.ads.old.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.utils.LogUtils

open class NativeAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var ad: Ad? = null

    // Destroys any previously registered ad before holding the new one.
    fun registerAd(
        ad: Ad
    ): NativeAdView {
        LogUtils.i("NativeAdView Register $ad")
        this.ad?.destroy()
        this.ad = ad
        return this
    }

    fun addViews(view: View): NativeAdView {
        addView(view)
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.i("NativeAdView Destroy $ad")
        ad?.destroy()
    }

    companion object {

        /**
         * This is declared inside the companion, so Kotlin callers bring it into scope through
         * NativeAdView.Companion. It builds a view with default attributes and registers the
         * receiver ad.
         */
        fun Ad.createNativeView(context: Context): NativeAdView {
            return NativeAdView(context).registerAd(this)
        }
    }
}
