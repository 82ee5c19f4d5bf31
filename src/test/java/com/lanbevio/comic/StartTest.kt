/*
 * Covers app start: restoring a saved user and fetching the config when the application is
 * created, tourist login gated on the privacy checkbox, and SkipUtil's launches of the login,
 * wallet and comic detail screens. Each test starts the stub server and resets the shared user and
 * config to empty defaults, so no earlier sign-in carries over.
 */
package com.lanbevio.comic

import android.app.Activity
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.BannerInfo
import com.lanbevio.comic.mvvm.view.activity.ComicDetailActivity
import com.lanbevio.comic.mvvm.view.activity.LoginActivity
import com.lanbevio.comic.mvvm.view.activity.WalletActivity
import com.lanbevio.comic.mvvm.view.utils.SkipUtil
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.SharedPreferencesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.await
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startServer()
        // An empty Bean clears the user, so Constant.user starts out null.
        Constant.userInfo.value = Bean()
        Constant.config = AppConfig()
    }

    @After
    fun stop() = server.stop()

    /**
     * Sets the privacy box as asked, then taps tourist login; the login completes later, so
     * callers wait for Constant.user.
     */
    private fun touristLogin(tick: Boolean): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.checkboxPrivacy.isChecked = tick
        login.binding.llToursLogin.performClick()
        return login
    }

    @Test
    fun applicationRestoresTheSavedUserAndTheServersConfig() {
        val user = await { touristLogin(tick = true).let { Constant.user } }
        Constant.userInfo.value = Bean()
        // Calling onCreate again must load the saved user back. The config is awaited because it
        // arrives from the server later, seen here when coupon becomes 1.
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals(user, Constant.user)
        assertEquals(AppConfig(1, 1, "https://support.comic-service.example/chat"), await { Constant.config.takeIf { it.coupon == 1 } })
    }

    @Test
    fun touristLoginSignsInOnlyWithThePrivacyBoxTicked() {
        val refused = touristLogin(tick = false)
        // Sleeping and then running a trivial await gives a refused login time to act, so the null
        // check below would catch a login that ignored the box.
        Thread.sleep(200)
        await { true }
        assertNull(Constant.user)
        assertTrue(!refused.isFinishing)
        val login = touristLogin(tick = true)
        val user = await { Constant.user }
        assertEquals(1, user.isTourist)
        // The stub server maps the issued token back to the same user id.
        assertEquals(user.id, server.user(user.token)["id"].asString)
        assertTrue(login.isFinishing)
    }

    @Test
    fun skipUtilOpensEachTargetWithItsFrom() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SkipUtil.skipLoginActivity("minePage")
        SkipUtil.skipWalletActivity("minePage")
        SkipUtil.skip(BannerInfo(bookId = 7, name = "Sky", summary = "A comic"), "coinOffPage")
        // nextStartedActivity consumes the most recent intent first, so three reads, reversed,
        // give launch order.
        val started = List(3) { shadowOf(host).nextStartedActivity }.reversed()
        assertEquals(
            listOf(LoginActivity::class.java.name, WalletActivity::class.java.name, ComicDetailActivity::class.java.name),
            started.map { it.component!!.className }
        )
        assertEquals(listOf("minePage", "minePage", "coinOffPage"), started.map { it.getStringExtra("from") })
        // Starting the detail screen from the captured intent shows the banner's name as the title
        // and its summary as the content.
        val detail = Robolectric.buildActivity(ComicDetailActivity::class.java, started[2]).setup().get()
        assertEquals("Sky" to "A comic", detail.binding.include.tvTitle.text.toString() to detail.binding.tvContent.text.toString())
    }
}
