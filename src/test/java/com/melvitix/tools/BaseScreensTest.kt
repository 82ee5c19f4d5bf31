/*
 * Robolectric tests of the tools base activity, fragment and dialog, using the screens that append
 * to the shared calls list. Before each test the list is cleared and Const.screenshot is turned
 * off, so FLAG_SECURE is expected unless a test turns screenshots on before building the activity.
 */
package com.melvitix.tools

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.event.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    private val tvContent = com.melvitix.tools.R.id.tv_content

    @Before
    fun clear() {
        calls.clear()
        Const.screenshot = false
    }

    @Test
    fun activityInflatesItsBindingThenCallsInitAndSetListeners() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // init already reads the content view's id, which shows the binding is inflated before
        // init runs.
        assertEquals(listOf("activity init $tvContent", "activity setListeners"), calls)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun fragmentAndDialogInflateTheirBindingThenCallInitAndSetListeners() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // Clearing after the activity is built leaves only fragment and dialog entries; commitNow
        // and showNow run synchronously, which fixes their order.
        calls.clear()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TestFragment()).commitNow()
        val dialog = TestDialog()
        dialog.showNow(activity.supportFragmentManager)
        assertEquals(
            listOf("fragment init $tvContent", "fragment setListeners", "dialog init $tvContent", "dialog setListeners"),
            calls
        )
    }

    @Test
    fun outsideTapRunsTheHandlerAlthoughItDoesNotCancel() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val dialog = TestDialog()
        dialog.showNow(activity.supportFragmentManager)
        calls.clear()
        // A down and an up at negative coordinates land outside the dialog window; the handler
        // must run exactly once, and the dialog stays showing because outside cancel was turned
        // off.
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            dialog.dialog!!.dispatchTouchEvent(MotionEvent.obtain(now, now, it, -50f, -50f, 0))
        }
        assertEquals(listOf("outside"), calls)
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun postedEventReachesTheActivity() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        EventUtils.post(BaseEvent(136, "coupon"))
        // Idling the main looper runs anything the post queued before the event is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BaseEvent<Any>(136, "coupon"), activity.event)
    }

    @Test
    fun screenshotsAllowedLeaveFlagSecureOff() {
        // Set before the activity is built, because the flag is decided during setup.
        Const.screenshot = true
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
