/*
 * Tests the Mine tab of MainActivity against a stub server started for each test: sign-in states
 * and VIP blocks, menu navigation, the rights arrow, pull-to-refresh of the user, and the store
 * review task. Before each test the task manager is pointed at the server, and the global user,
 * config and VIP rights are reset. After each test the activity is torn down, the server stopped
 * and the shared request headers cleared. signIn sets Constant.userInfo directly, and the
 * assertions after it read the views without idling.
 */
package com.lanbevio.comic

import android.graphics.LinearGradient
import android.view.View
import com.jalmezo.plugin.task.TaskManager
import com.jalmezo.plugin.task.bean.TaskChildBean
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.databinding.FragmentHomeMyNewBinding
import com.lanbevio.comic.mvvm.model.UserModel
import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.lanbevio.comic.mvvm.view.activity.FaceBackActivity
import com.lanbevio.comic.mvvm.view.activity.LoginActivity
import com.lanbevio.comic.mvvm.view.activity.SettingActivity
import com.lanbevio.comic.mvvm.view.activity.VipActivityV3
import com.lanbevio.comic.mvvm.view.activity.WalletActivity
import com.lanbevio.comic.mvvm.view.fragment.MyFragment
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.event.EventUtils
import com.melvitix.tools.utils.requestHeaders
import java.time.Duration
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import stubserver.await
import stubserver.awaitSuspend
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var server: StubServer
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Getters, so the activity, fragment and binding are read from the current controller on every
     * use.
     */
    private val activity get() = controller.get()
    /**
     * single() requires the activity to hold exactly one fragment.
     */
    private val mine get() = activity.supportFragmentManager.fragments.single() as MyFragment
    private val binding: FragmentHomeMyNewBinding get() = mine.binding

    @Before
    fun start() {
        server = startServer()
        TaskManager.init(server.url())
        // Reset to an empty Bean, which the signed-out test expects to show the login button.
        Constant.userInfo.value = Bean()
        Constant.config = AppConfig(onlineCustomer = "https://support.comic-service.example/chat")
        Constant.vipRights = VipRights(homeRights = listOf(VipRights.Right("Free comics"), VipRights.Right("No ads")))
    }

    @After
    fun stop() {
        // Tears down only when a test has launched the activity.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        server.stop()
        // requestHeaders is global, so it is cleared to keep one test's headers out of the next.
        requestHeaders.clear()
    }

    private fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Opens the page and waits for the server's answer to its task list, not a task that an earlier test left. */
    private fun launchAndAwaitTasks() {
        // Compares by identity, so a list left over from an earlier test does not count as the new
        // answer.
        val earlier = TaskManager.commentTaskLiveData.value
        launch()
        await { TaskManager.commentTaskLiveData.value?.takeIf { it !== earlier } }
    }

    private fun started() = shadowOf(activity).nextStartedActivity

    private fun signIn(user: UserInfo) {
        Constant.userInfo.value = Bean(200, "", user)
    }

    private fun shown(view: View) = view.visibility == View.VISIBLE

    @Test
    fun signedOutShowsTheLoginButtonWhichOpensLogin() {
        launch()
        assertTrue(shown(binding.tvLogin))
        assertTrue(listOf(binding.tvNickName, binding.tvId, binding.ivVipTag).none { shown(it) })
        // The avatar drawable is awaited before clicking.
        await { binding.ivAvatar.drawable }
        binding.tvLogin.performClick()
        // While signed out, the login button and the avatar both open LoginActivity.
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        binding.ivAvatar.performClick()
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun eachKindOfUserSeesItsNameIdTagAndVipBlock() {
        launch()
        // isTourist 1 gives the Tourist ID label and the open-VIP block, while a plain user gets
        // the ID label.
        signIn(UserInfo(id = "U1", idnumber = "1001", username = "Tourist1001", isTourist = 1))
        assertEquals("Tourist ID: 1001", binding.tvId.text.toString())
        assertTrue(!shown(binding.tvLogin) && shown(binding.tvNickName) && !shown(binding.ivVipTag))
        assertTrue(shown(binding.clOpenVip) && !shown(binding.clSvip))
        assertEquals("Open VIP, read everything free", binding.tvTimeOrTip.text.toString())
        signIn(UserInfo(id = "U2", idnumber = "1002", username = "Ana"))
        assertEquals("ID: 1002", binding.tvId.text.toString())
        signIn(UserInfo(id = "U2", idnumber = "1002", username = "Ana", isVip = 1, vipLevel = 1, vipetime = "2027-01-15"))
        assertTrue(shown(binding.ivVipTag))
        assertEquals("Expires on 2027-01-15", binding.tvTimeOrTip.text.toString())
        // isEternity shows Permanent instead of a date and paints the nickname with a
        // LinearGradient shader.
        signIn(UserInfo(id = "U2", idnumber = "1002", username = "Ana", isVip = 1, vipLevel = 1, isEternity = 1))
        assertEquals("Permanent", binding.tvTimeOrTip.text.toString())
        assertTrue(binding.tvNickName.paint.shader is LinearGradient)
        // vipLevel 7 counts as SVIP: the SVIP block replaces the open-VIP block and carries the
        // expiry date, and UserUtils.isSVip agrees.
        signIn(UserInfo(id = "U2", idnumber = "1002", username = "Ana", isVip = 1, vipLevel = 7, vipetime = "2027-02-01"))
        assertTrue(shown(binding.clSvip) && !shown(binding.clOpenVip))
        assertEquals("Expires on 2027-02-01", binding.tvSvipDesc.text.toString())
        assertTrue(UserUtils.isSVip())
        // A non-VIP user brings back the open-VIP block, which opens the VIP page with from set to
        // mineVip.
        signIn(UserInfo(id = "U3", username = "Ana"))
        binding.clOpenVip.performClick()
        val vip = started()
        assertEquals(VipActivityV3::class.java.name to "mineVip", vip.component!!.className to vip.getStringExtra("from"))
    }

    @Test
    fun menuRowsOpenTheirScreens() {
        launch()
        val rows = binding.rv
        // Waits until row 5, the sixth, has a view holder, so all six rows are bound before they
        // are read.
        await { rows.findViewHolderForAdapterPosition(5) }
        val titles = (0 until 6).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_title).text.toString() }
        assertEquals(listOf("My coins", "Feedback", "Personalization", "Settings", "Manage my subscriptions", "Contact service"), titles)
        assertTrue((0 until 6).all { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.ImageView>(R.id.iv_icon).drawable != null })
        fun tap(row: Int) = rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        tap(0)
        assertEquals(WalletActivity::class.java.name, started().component!!.className)
        tap(1)
        // While signed out, the Feedback and Settings rows both start login. After sign-in the
        // same rows open their own screens.
        tap(3)
        assertEquals(listOf(LoginActivity::class.java.name, LoginActivity::class.java.name), List(2) { started().component!!.className })
        signIn(UserInfo(id = "U1", username = "Ana"))
        tap(1)
        assertEquals(FaceBackActivity::class.java.name, started().component!!.className)
        tap(3)
        assertEquals(SettingActivity::class.java.name, started().component!!.className)
        // Registers a handler for the subscriptions view intent, so the row finds one and starts
        // it.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/account/subscriptions")),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } }
        )
        tap(4)
        assertEquals("https://play.google.com/store/account/subscriptions", started().dataString)
        // The contact row opens the onlineCustomer address set in Constant.config.
        tap(5)
        assertEquals("https://support.comic-service.example/chat", started().dataString)
    }

    @Test
    fun theArrowExpandsAndCollapsesTheCachedRights() {
        launch()
        val rights = binding.rvRights
        binding.ivArrowShowMore.performClick()
        // Advances the main looper clock by one second so the expand animation finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val density = activity.resources.displayMetrics.density
        // Two rights at 57 dp each plus 35 dp. At density 1 that is 2 × 57 + 35 = 149 px.
        assertEquals((57 * density * 2 + 35 * density).toInt(), rights.layoutParams.height)
        assertEquals(2, rights.adapter!!.itemCount)
        binding.ivArrowShowMore.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, rights.layoutParams.height)
    }

    @Test
    fun pullToRefreshRereadsTheUserAndTheReviewTaskCompletesOnReturn() {
        // A tourist login against the stub server gives a user whose token the server knows.
        val user = awaitSuspend { UserModel().touristLogin().first() }
        UserUtils.refreshUser(user)
        launchAndAwaitTasks()
        assertTrue(shown(binding.clGoPlayStoreComment))
        assertEquals("+20", binding.tvGoPlayStoreCommentGold.text.toString())
        // Renames the user on the server, so a successful refresh shows up as a new nickname.
        server.user(user.data!!.token).addProperty("username", "Renamed")
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 60f, android.view.MotionEvent.ACTION_MOVE to 600f, android.view.MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> binding.sl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        await { Constant.user?.takeIf { it.username == "Renamed" } }
        assertEquals("Renamed", binding.tvNickName.text.toString())
        binding.tvGoPlayStoreComment.performClick()
        assertEquals("market://details?id=${activity.packageName}", started().dataString)
        // Pausing and resuming is the return from the store. The test expects it to hide the
        // review banner and show a toast.
        controller.pause().resume()
        await { binding.clGoPlayStoreComment.takeIf { !shown(it) } }
        assertTrue(ShadowToast.getLatestToast() != null)
    }

    @Test
    fun event999OfTheReviewTaskHidesTheBanner() {
        val user = awaitSuspend { UserModel().touristLogin().first() }
        UserUtils.refreshUser(user)
        launchAndAwaitTasks()
        assertTrue(shown(binding.clGoPlayStoreComment))
        // Posting event 999 with task 34 at status 1 must hide the banner without starting any
        // activity.
        EventUtils.post(BaseEvent(999, TaskChildBean(id = 34, status = 1)))
        await { binding.clGoPlayStoreComment.takeIf { !shown(it) } }
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
