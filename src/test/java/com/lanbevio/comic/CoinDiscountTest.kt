/*
 * Tests the coin discount page against a stub server started fresh for each test. It covers list
 * rows and VIP tip placement, the empty state, cached rows kept when the answer fails,
 * pull-to-refresh, row and tip navigation, and back. Tests edit the server's seed before opening
 * the page to choose its answer. The blocks passed to await return null until the condition they
 * wait on holds, typically through takeIf.
 */
package com.lanbevio.comic

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.lanbevio.comic.mvvm.view.activity.CoinDiscountActivity
import com.lanbevio.comic.mvvm.view.activity.ComicDetailActivity
import com.lanbevio.comic.mvvm.view.activity.VipActivityV3
import com.lanbevio.comic.mvvm.viewmodel.HomeCoinDiscountViewModelImpl
import com.melvitix.tools.utils.SharedPreferencesUtils
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.await
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class CoinDiscountTest {
    private lateinit var server: StubServer
    /**
     * The preference key expected to hold the cached list: the activity's class name followed by
     * CoinDiscountList.
     */
    private val cacheKey = CoinDiscountActivity::class.java.name + "CoinDiscountList"

    @Before
    fun start() {
        server = startServer()
    }

    @After
    fun stop() = server.stop()

    private fun open() = Robolectric.buildActivity(CoinDiscountActivity::class.java).setup().get()

    /** The texts of the rows shown, each row's texts joined. */
    private fun CoinDiscountActivity.rows(): List<String> {
        val rv = binding.rv
        // Reads only the children currently laid out in the RecyclerView, not every adapter item.
        return (0 until rv.childCount).map { row ->
            val texts = mutableListOf<String>()
            fun collect(view: View) {
                // Non-empty texts are collected parent before child, then joined with a bar so
                // each row compares as one string.
                if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
                if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
            }
            collect(rv.getChildAt(row))
            texts.joinToString(" | ")
        }
    }

    private fun CoinDiscountActivity.tipParams() = binding.clVipTip.layoutParams as ConstraintLayout.LayoutParams

    @Test
    fun aListShowsItsRowsWithTheVipTipAtTheBottomAndIsCached() {
        val page = open()
        assertEquals(
            listOf("Moon Harbor | Romance  ·  50% off | A harbor town where the tide keeps secrets.", "Iron Orchard | Sci-fi  ·  30% off | Robots tend the last orchard on Earth.", "That is all"),
            await { page.rows().takeIf { it.size == 3 } }
        )
        // With rows present the tip is anchored to the parent's bottom. The empty case instead
        // places it below fl.
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, page.tipParams().bottomToBottom)
        assertEquals(View.GONE, page.binding.clNo.visibility)
        assertTrue(SharedPreferencesUtils.sharedPreferences.getString(cacheKey, null)!!.contains("Moon Harbor"))
    }

    @Test
    fun anEmptyListPlaysTheEmptyStateWithNoRows() {
        // An empty array under coinDiscount makes the page receive no entries.
        server.seed.add("coinDiscount", JsonArray())
        val page = open()
        // Waits for the empty-state animation to load, then checks its end frame of 30 within 0.1.
        assertEquals("here_nothing.json", 30f, await { page.binding.lvNo.composition }.endFrame, 0.1f)
        assertEquals(0, page.binding.rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.binding.clNo.visibility)
        assertEquals(page.binding.fl.id, page.tipParams().topToBottom)
    }

    @Test
    fun theCacheShowsFirstAndAFailedAnswerLeavesThePage() {
        open()
        await { SharedPreferencesUtils.sharedPreferences.getString(cacheKey, null) }
        // Without the key the next answer fails. The second page must show the three cached rows
        // at once and still show them after the failure.
        server.seed.remove("coinDiscount")
        val page = open()
        val cached = page.rows()
        assertEquals(3, cached.size)
        // The view model scope's job. Once it has no child jobs the request has ended, so the rows
        // can be compared after the failure.
        val requests = ViewModelProvider(page)[HomeCoinDiscountViewModelImpl::class.java].viewModelScope.coroutineContext.job
        await { requests.children.none().takeIf { it } }
        assertEquals(cached, page.rows())
        assertEquals(View.GONE, page.binding.clVipTip.visibility)
    }

    @Test
    fun refreshRowVipTipAndBack() {
        val page = open()
        await { page.rows().takeIf { it.size == 3 } }
        // Removes the second entry so a refresh yields two rows instead of three.
        server.seed.getAsJsonArray("coinDiscount").remove(1)
        val t = android.os.SystemClock.uptimeMillis()
        // One synthetic gesture: down at y 10, a short move, a long move to y 600, then up there.
        // This drag triggers the refresh.
        listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 60f, android.view.MotionEvent.ACTION_MOVE to 600f, android.view.MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> page.binding.sl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        await { page.rows().takeIf { it.size == 2 } }
        page.binding.rv.getChildAt(0).performClick()
        val detail = shadowOf(page).nextStartedActivity
        // Both the row and the tip start their screens with from set to coinOffPage.
        assertEquals(ComicDetailActivity::class.java.name to "coinOffPage", detail.component!!.className to detail.getStringExtra("from"))
        page.binding.clVipTip.performClick()
        val vip = shadowOf(page).nextStartedActivity
        assertEquals(VipActivityV3::class.java.name to "coinOffPage", vip.component!!.className to vip.getStringExtra("from"))
        page.binding.ivIncludeTitleBack.performClick()
        assertTrue(page.isFinishing)
    }
}
