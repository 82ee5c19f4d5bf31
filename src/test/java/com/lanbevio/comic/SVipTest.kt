/*
 * Checks the read-upgrade SVIP dialog and the draggable SVIP float badge under Robolectric,
 * without a server. Dialogs are shown with showNow on a started activity after the welfare flag is
 * set in the app config. Every confirm, dismiss, icon and close callback appends to one calls
 * list, so their order can be asserted. The main looper is advanced by hand with idleFor, so
 * animations and posted work run only when a test idles it. The badge is laid out inside a 1080 by
 * 1920 FrameLayout, so its snapped and hidden positions can be computed from those edges.
 */
package com.lanbevio.comic

import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.applog.AppLog
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.UpgradeSVipDetail
import com.lanbevio.comic.mvvm.model.bean.VipPrivilege
import com.lanbevio.comic.mvvm.view.widget.UpgradeSVipFloatView
import com.lanbevio.comic.mvvm.view.widget.dialog.ReadUpgradeSVipDialog
import com.melvitix.tools.utils.SizeUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SVipTest {
    private val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    /**
     * Advances the main looper's clock by millis and runs whatever falls due; with 0 it runs only
     * what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Sets welfare in the config first, because the fourth right listed depends on it.
     */
    private fun dialog(welfare: Int): ReadUpgradeSVipDialog {
        Constant.config = AppConfig(welfare = welfare)
        return ReadUpgradeSVipDialog().apply {
            setUpgradeSVipDetail(UpgradeSVipDetail("5.00"))
            setConfirmBtnClick { calls += "confirm" }
            setDismissBlock { calls += "dismissed" }
            // showNow adds the fragment at once, so binding is ready when the caller reads it.
            showNow(owner.supportFragmentManager)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun ReadUpgradeSVipDialog.rights() =
        (binding.rvSvipRights.adapter as com.lanbevio.comic.mvvm.view.adapter.VipRightsAdapter).data

    @Test
    fun dialogListsTheRightsAndTheRestyledPrice() {
        val welfare = dialog(welfare = 1)
        assertEquals(
            listOf(
                VipPrivilege("Read comics free for life", R.mipmap.icon_svip_all_free, true),
                VipPrivilege("Distinguished SVIP title", R.mipmap.icon_svip_slog, true),
                VipPrivilege("Comic updates first", R.mipmap.icon_svip_fast_update, true),
                VipPrivilege("Welfare videos free", R.mipmap.icon_svip_video, false)
            ),
            welfare.rights()
        )
        // The price text is a Spanned with one size span starting at the price and one bold span.
        val price = welfare.binding.tvPriceNeedTitle.text as Spanned
        assertEquals("Upgrade to SVIP for only 5.00", price.toString())
        val size = price.getSpans(0, price.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(price.indexOf("5.00"), price.getSpanStart(size))
        // The expected size is 28 converted by SizeUtils.getPx, truncated to an int.
        assertEquals(SizeUtils.getPx(28f).toInt(), size.size)
        assertEquals(Typeface.BOLD, price.getSpans(0, price.length, StyleSpan::class.java).single().style)
        welfare.dismiss()
        // With welfare set to 0, the fourth right becomes the fast-update entry, still with false
        // as its flag.
        assertEquals(VipPrivilege("Fast updates", R.mipmap.icon_svip_fast_update_version, false), dialog(welfare = 0).rights()[3])
    }

    @Test
    fun upgradeCloseAndOutsideTapCloseTheDialog() {
        // AppLog.events is a shared list; clearing it lets the assert below see only this test's
        // events.
        AppLog.events.clear()
        dialog(1).binding.tvUpgradeBtn.performClick()
        // The upgrade button dismisses first and then calls confirm.
        assertEquals(listOf("dismissed", "confirm"), calls)
        calls.clear()
        dialog(1).binding.ivClose.performClick()
        val outside = dialog(1)
        val t = SystemClock.uptimeMillis()
        // A down and an up at (-50, -50) fall outside the dialog window, which counts as an
        // outside tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { outside.dialog!!.dispatchTouchEvent(MotionEvent.obtain(t, t, it, -50f, -50f, 0)) }
        assertEquals(listOf("dismissed", "dismissed"), calls)
        // Each logged event is a name, a space and a JSON object. Its readUpgradePageClick value
        // records the button: one pay, then two quits for the close button and the outside tap.
        assertEquals(
            listOf("payNowclick", "quitUpdate", "quitUpdate"),
            AppLog.events.map { org.json.JSONObject(it.substringAfter(' ')).getString("readUpgradePageClick") }
        )
        // The outside-tapped dialog is checked as removed only after the looper has run.
        idle()
        assertFalse(outside.isAdded)
    }

    private fun badge(): UpgradeSVipFloatView {
        val parent = FrameLayout(owner)
        val badge = UpgradeSVipFloatView(owner).apply {
            clickIcon = { calls += "icon" }
            clickClose = { calls += "close" }
        }
        parent.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // An exact 1080 by 1920 measure and layout give the parent real edges for the badge to
        // snap to.
        parent.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 1920)
        return badge
    }

    private fun touch(view: View, vararg points: Pair<Int, Pair<Float, Float>>) {
        val t = SystemClock.uptimeMillis()
        // All events share one down time and event time, so they arrive as one quick gesture.
        points.forEach { (action, at) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.first, at.second, 0)) }
    }

    @Test
    fun badgeTapsCallTheirActions() {
        val badge = badge()
        touch(badge.findViewById(R.id.iv), MotionEvent.ACTION_DOWN to (10f to 10f), MotionEvent.ACTION_UP to (10f to 10f))
        // Idling 400 ms lets the first tap settle before the second tap starts.
        idle(400)
        touch(badge.findViewById(R.id.iv_close), MotionEvent.ACTION_DOWN to (5f to 5f), MotionEvent.ACTION_UP to (5f to 5f))
        idle(400)
        assertEquals(listOf("icon", "close"), calls)
    }

    @Test
    fun badgeDragSnapsToTheNearerEdgeAndHidesHalfOffScreen() {
        val badge = badge()
        // The move to (700, 2200) ends past the horizontal middle and below the bottom, so on
        // release the badge snaps to the right edge and is clamped to the bottom.
        touch(badge.findViewById(R.id.iv), MotionEvent.ACTION_DOWN to (10f to 10f), MotionEvent.ACTION_MOVE to (700f to 2200f), MotionEvent.ACTION_UP to (700f to 2200f))
        idle(1000)
        assertEquals((1080 - badge.width).toFloat(), badge.x)
        assertEquals((1920 - badge.height).toFloat(), badge.y)
        badge.hide()
        idle(500)
        // Hiding slides half the badge past the right edge (x = 1080 - width/2) and halves its
        // alpha.
        assertEquals(1080 - badge.width / 2f, badge.x)
        assertEquals(0.5f, badge.alpha)
        badge.show()
        idle(500)
        // show() brings the badge back flush with the edge at full alpha.
        assertEquals((1080 - badge.width).toFloat(), badge.x)
        assertEquals(1f, badge.alpha)
    }
}
