/*
 * Robolectric tests for the app's small helpers: preference storage, the styled toast, a view's
 * timed disable and the fast-click guard. The delay and click tests advance the main looper's
 * clock with idleFor, so timing is checked without real waiting.
 */
package com.melvitix.tools

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvitix.tools.utils.SharedPreferencesUtils
import com.melvitix.tools.utils.TimeUtils
import com.melvitix.tools.utils.ViewUtils
import com.melvitix.tools.utils.showDefaultToast
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    data class Item(val bookId: Int, val name: String)

    @Test
    fun putStoresBooleansStringsAndListsAsJson() {
        // init runs before any put, and the test then reads the values back through the same
        // sharedPreferences object the helper writes to.
        SharedPreferencesUtils.init(context)
        SharedPreferencesUtils.put("screenshot", true)
        SharedPreferencesUtils.put("google_pay_currency", "IDR")
        SharedPreferencesUtils.put("list", mutableListOf(Item(7, "A"), Item(8, "B")))
        val preferences = SharedPreferencesUtils.sharedPreferences
        assertTrue(preferences.getBoolean("screenshot", false))
        assertEquals("IDR", preferences.getString("google_pay_currency", null))
        // An anonymous TypeToken subclass keeps the generic List<Item> type, so Gson builds Item
        // objects instead of maps, and data-class equality compares them field by field.
        val type = object : TypeToken<List<Item>>() {}.type
        assertEquals(listOf(Item(7, "A"), Item(8, "B")), Gson().fromJson<List<Item>>(preferences.getString("list", null), type))
        // Clearing Const.screenshot and calling init again shows that init loads the stored
        // "screenshot" flag back into Const.
        Const.screenshot = false
        SharedPreferencesUtils.init(context)
        assertTrue(Const.screenshot)
    }

    @Test
    fun defaultToastShowsTheMessageInToastPop() {
        context.showDefaultToast("paid")
        val view = ShadowToast.getLatestToast().view!!
        assertEquals(com.melvitix.tools.R.id.cl, view.id)
        assertEquals("paid", view.findViewById<TextView>(com.melvitix.tools.R.id.tv_content).text.toString())
    }

    @Test
    fun delayDisablesTheViewUntilItsTimeIsUp() {
        val view = View(context)
        // The view is attached to a set-up activity's window before delay is called on it.
        Robolectric.buildActivity(TestActivity::class.java).setup().get().setContentView(view)
        ViewUtils.delay(view, 1000L)
        assertFalse(view.isEnabled)
        // Idling 999 ms keeps the view disabled and one further millisecond re-enables it, which
        // pins the boundary at exactly the 1000 ms asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertFalse(view.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(view.isEnabled)
    }

    @Test
    fun fastClickAcceptsAFirstClickAndRefusesOneRightAfter() {
        // lastClickTime is forced to -500 by reflection so the first call is accepted whatever the
        // clock reads; after 500 ms of idling the third call is accepted again, so the refusal
        // window ends within 500 ms.
        org.robolectric.util.ReflectionHelpers.setField(TimeUtils, "lastClickTime", -500L)
        assertTrue(TimeUtils.isFastClick())
        assertFalse(TimeUtils.isFastClick())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(TimeUtils.isFastClick())
    }
}
