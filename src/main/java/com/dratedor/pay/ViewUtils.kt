/*
 * View and screen helpers. Some are extension functions: throttling clicks, showing or hiding the
 * soft keyboard, padding below the status bar and rendering a view to a bitmap. Others are plain
 * functions that read the status bar height and screen sizes. The bottom bar height is the real
 * screen height from getAccurateScreenDpi minus the usable height from getMetrics. The status bar
 * height feeds paddingTopByStatusBar.
 */
package com.dratedor.pay

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.lang.reflect.Method

object ViewUtils {

    /**
     * 在一段时间内禁用 View，之后重新启用
     */
    fun View.delay(delayMillis: Long = 1000L) {
        // The re-enable is posted before disabling, and the view stays disabled for delayMillis
        // (default 1000 ms). A second call within that window posts another re-enable.
        postDelayed({
            isEnabled = true
        }, delayMillis)
        isEnabled = false
    }

    /**
     * 展示输入法，必须获取焦点
     */
    fun View.showKeyboard(): Boolean {
        return (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
            // The input method only opens for a focused view, so focus is requested first; the
            // Boolean from showSoftInput is returned.
            requestFocus()
            showSoftInput(this@showKeyboard, 0)
        }
    }

    /**
     * 隐藏输入法
     */
    fun View.hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            if (isActive) {
                hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }


    /**
     * 获取状态栏的高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform dimen by name; if it is not found the id is 0 and the height stays
        // 0.
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }



    /**
     * 获取精确的屏幕宽度和高度
     */
    fun getAccurateScreenDpi(activity: Activity): IntArray {
        // Index 0 is width and index 1 is height, both in pixels; they stay 0 if the reflective
        // call throws.
        val screenDpi = IntArray(2)
        val display = activity.windowManager.defaultDisplay
        val dm = DisplayMetrics()
        try {
            // getRealMetrics is reached by reflection and includes system bars, unlike getMetrics
            // below.
            val c = Class.forName("android.view.Display")
            val method: Method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, dm)
            screenDpi[0] = dm.widthPixels
            screenDpi[1] = dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return screenDpi
    }

    /**
     * 获取屏幕真实高度与可用高度之差（底部虚拟按键栏高度）
     */
    fun getBottomKeyboardHeight(activity: Activity): Int {
        val excludeKeyboardHeight = getAccurateScreenDpi(activity)
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Example: real height 2400 and usable height 2280 give 120 px for the bottom bar.
        return excludeKeyboardHeight[1] - dm.heightPixels
    }

    /**
     * 设置 View 的 paddingTop 为状态栏高度，避免布局被状态栏盖住
     */
    fun View.paddingTopByStatusBar() {
        // All four paddings are replaced, so any existing left, right or bottom padding becomes 0.
        setPadding(0, getStatusBarHeight(context), 0, 0)
    }

    /**
     * view转bitmap
     */
    fun View.createBitmap(): Bitmap {
        // Uses the current measured size; an unlaid-out view has width or height 0, and
        // createBitmap throws for non-positive sizes.
        val bm = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bm))
        return bm
    }

}
