/*
 * Helpers that make an activity draw under a transparent status bar and choose dark or light
 * status bar icons. The immersive setup changes window flags, the status bar colour and, on newer
 * APIs, cutout handling. The light/dark choice rewrites the decor view's system UI flags. Call the
 * immersive setup first so both leave content laid out behind the status bar.
 */
package com.dratedor.pay

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

object StatusBarUtils {

    /**
     * 设置全透明状态栏
     */
    fun FragmentActivity.setStatusBarImmersive() {
        val window = getWindow()
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed, or the statusBarColor set below is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏颜色为透明
        window.statusBarColor = Color.TRANSPARENT
        // From API 28, content may also extend into a display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }


    /**
     * 设置 状态栏 图标文字 暗色(黑色字体)还是亮色（白色字体）
     * [light]true 深色字体 ：false 浅色字体
     */
    fun FragmentActivity.setStatusBarLight(light: Boolean) {
        // This assignment replaces every other system UI flag on the decor view; LAYOUT_FULLSCREEN
        // is kept in both branches so layout still starts behind the status bar.
        window.decorView.systemUiVisibility =
            (if (light) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE) or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
