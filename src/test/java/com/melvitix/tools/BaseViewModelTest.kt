/*
 * Robolectric tests of BaseViewModel's launcher and observe helpers, using a minimal view, model
 * and view model. build connects the view before any call; the view model's init registers an
 * observer and returns the model. Results land in the view's list, which the tests poll while
 * idling the main looper.
 */
package com.melvitix.tools

import android.os.Looper
import com.melvitix.tools.base.BaseLiveData
import com.melvitix.tools.base.BaseViewModel
import com.melvitix.tools.base.flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    class View {
        val got = mutableListOf<String>()
    }

    class Model {
        /**
         * With fail set, the block throws inside the flow, which is the path launcher must route
         * to fail.
         */
        fun name(fail: Boolean) = flow { if (fail) throw IllegalStateException("down") else "comic" }
    }

    class ViewModel : BaseViewModel<View, Model>() {
        val live = BaseLiveData<String>()
        override fun init(): Model {
            observe(live) { view.got += "observed $it" }
            return Model()
        }

        fun load(fail: Boolean) {
            launcher { model.name(fail) }
                .success { view.got += "success $it on main ${Looper.myLooper() == Looper.getMainLooper()}" }
                .fail { view.got += "fail ${it.message}" }
                .launch()
        }
    }

    /**
     * Idles the main looper and sleeps until the view holds count entries or five seconds pass; a
     * timeout does not fail here, so the assertions that follow report it.
     */
    private fun awaitCalls(view: View, count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (view.got.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun launcherDeliversValueToSuccessAndErrorToFailOnMain() {
        val view = View()
        val viewModel = ViewModel().apply { build(view) }
        viewModel.load(false)
        awaitCalls(view, 1)
        viewModel.load(true)
        awaitCalls(view, 2)
        assertEquals(listOf("success comic on main true", "fail down"), view.got)
    }

    @Test
    fun observeForwardsLiveDataValues() {
        val view = View()
        val viewModel = ViewModel().apply { build(view) }
        viewModel.live.post("one")
        // A post from a background thread must arrive as well; joining the thread before idling
        // the looper delivers both values in order.
        Thread { viewModel.live.post("two") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.got == listOf("observed one", "observed two"))
    }
}
