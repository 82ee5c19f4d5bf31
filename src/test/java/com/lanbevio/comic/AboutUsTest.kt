/*
 * Tests the about page under Robolectric: its title and version, the back button, the two
 * clickable agreement names, and a logo-tap sequence that clears FLAG_SECURE across activities.
 * Const.screenshot is reset before each test so every activity starts secure. The screenshot test
 * changes the flag and the stored preference, then reruns Application.onCreate to check that the
 * stored value is read back.
 */
package com.lanbevio.comic

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.WindowManager
import com.lanbevio.comic.mvvm.view.activity.AboutUsActivity
import com.lanbevio.comic.mvvm.view.activity.WalletActivity
import com.melvitix.tools.Const
import com.melvitix.tools.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    /**
     * True when FLAG_SECURE is set in the window flags. The infix and binds tighter than !=, so
     * the mask is applied before the comparison.
     */
    private fun secure(activity: android.app.Activity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Before
    fun secureByDefault() {
        // This flag is global and outlives a test, so each test resets it to start with
        // screenshots blocked.
        Const.screenshot = false
    }

    @Test
    fun pageShowsTitleAndVersionAndBackCloses() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("About us", about.binding.include.tvTitle.text.toString())
        assertEquals("V1.8.3", about.binding.tvVersion.text.toString())
        about.binding.include.ivIncludeTitleBack.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun eachAgreementNameOpensItsOwnPage() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val text = about.binding.tvAgreement.text as Spanned
        // The spans are sorted by start offset so the list follows the order of the names in the
        // text.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("User Agreement", "Privacy Policy"), spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        spans.forEach { it.onClick(about.binding.tvAgreement) }
        // The two started intents are read back and reversed, so the list lines up with the span
        // click order.
        val opened = List(2) { shadowOf(about).nextStartedActivity.dataString }.reversed()
        assertEquals(listOf("https://www.comic-service.example/agreement.html", "https://www.comic-service.example/privacy.html"), opened)
    }

    @Test
    fun tenQuickLogoTapsAllowScreenshotsUntilAndAfterARestart() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertTrue(secure(wallet) && secure(about))
        // Nine taps, then a 600 ms pause that breaks the run. The tap after the pause plus eight
        // more make nine in a new run, so the page stays secure until the following tap, the
        // tenth.
        repeat(9) { about.binding.logo.performClick() }
        Thread.sleep(600)
        about.binding.logo.performClick()
        repeat(8) { about.binding.logo.performClick() }
        assertTrue(secure(about))
        about.binding.logo.performClick()
        // The tenth tap clears the flag on the wallet that was already open too, stores true under
        // screenshot, and shows a toast.
        assertFalse(secure(wallet) || secure(about))
        assertTrue(Const.screenshot)
        assertTrue(SharedPreferencesUtils.sharedPreferences.getBoolean("screenshot", false))
        assertEquals("开启", ShadowToast.getTextOfLatestToast())
        // Clears only the in-memory flag and reruns Application.onCreate. A newly opened wallet
        // without FLAG_SECURE then shows that the stored preference was read back.
        Const.screenshot = false
        RuntimeEnvironment.getApplication().onCreate()
        assertFalse(secure(Robolectric.buildActivity(WalletActivity::class.java).setup().get()))
    }
}
