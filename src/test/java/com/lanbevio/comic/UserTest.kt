/*
 * Robolectric tests of the user refresh and VIP-rights view models and of the UserUtils VIP
 * predicates, run against a stub server that is started fresh for each test. Each test takes a
 * view model from the activity's ViewModelProvider and wires it to a recording View with build. It
 * signs in as a tourist through UserModel, puts the token in the global requestHeaders map, and
 * then waits with await until the view or Constant shows the reply. Shared state is reset around
 * every test: Constant.userInfo is emptied before it, and the server is stopped and the headers
 * cleared after it.
 */
package com.lanbevio.comic

import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.contract.UserContract
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.viewmodel.UserRefreshViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.UserVipRightsViewModelImpl
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.requestHeaders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubserver.await
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class UserTest {
    private lateinit var server: StubServer
    /**
     * JUnit builds a new instance of the class for every test, so each test gets its own fully
     * set-up activity as ViewModelStoreOwner and therefore its own view model instances.
     */
    private val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Records each callback as a string, except vipRights, which stores the VipRights object
     * itself; tests find entries by their prefix, and only the lastOrNull and firstOrNull lookups
     * depend on the order of the entries.
     */
    class View : UserContract.UserRefreshView, UserContract.UserVipRightsView {
        val got = mutableListOf<Any>()
        override fun refreshToken(bean: Bean<String>) { got += "token ${bean.data}" }
        override fun refreshUser(bean: Bean<UserInfo>) { got += "user ${bean.data?.id}" }
        override fun refreshUserAfterPay(bean: Bean<UserInfo>) { got += "afterPay ${bean.code}" }
        override fun vipRights(bean: Bean<VipRights>) { got += bean.data!! }
        override fun onFail(e: Throwable) { got += "fail ${e.message}" }
    }

    @Before
    fun start() {
        server = startServer()
        // The tests below wait on the stored user and set Constant.userInfo themselves, so each
        // test starts from an empty Bean rather than the previous test's user.
        Constant.userInfo.value = Bean()
    }

    @After
    fun stop() {
        server.stop()
        // requestHeaders is global; clearing it keeps one test's token from being sent with the
        // next test's requests.
        requestHeaders.clear()
    }

    /**
     * Collects the whole tourist login flow and keeps the data of the last emitted bean; the !!
     * fails the test at once if that last emission carried no user.
     */
    private fun signIn(): UserInfo {
        val login = com.lanbevio.comic.mvvm.model.UserModel()
        return stubserver.awaitSuspend { var user: UserInfo? = null; login.touristLogin().collect { user = it.data }; user!! }
    }

    @Test
    fun refreshUserStoresA200UserAndFailsWithTheServersMessageOtherwise() {
        val view = View()
        val viewModel = ViewModelProvider(owner)[UserRefreshViewModelImpl::class.java].apply { build(view) }
        val user = signIn()
        // The refresh request reads its token from the shared headers, so the header must be set
        // before refreshUser is called.
        requestHeaders["token"] = user.token!!
        viewModel.refreshUser()
        // Waits until a user is stored, and that user must equal the one returned at sign-in.
        assertEquals(user, await { Constant.user })
        assertTrue(view.got.contains("user ${user.id}"))
        // A token the stub server does not know turns the next refresh into a failure, and its
        // message reaches onFail.
        requestHeaders["token"] = "stale"
        viewModel.refreshUser()
        // Only the latest entry is checked, and only once it is a failure, so the earlier success
        // entry cannot satisfy the wait.
        assertEquals("fail please sign in", await { view.got.lastOrNull()?.takeIf { it.toString().startsWith("fail") } })
        // With the stale token still set, the after-pay refresh reports the 401 code through
        // refreshUserAfterPay instead of onFail.
        viewModel.refreshUserAfterPay()
        assertEquals("afterPay 401", await { view.got.lastOrNull()?.takeIf { it.toString().startsWith("afterPay") } })
    }

    @Test
    fun refreshTokenReachesTheView() {
        val view = View()
        val viewModel = ViewModelProvider(owner)[UserRefreshViewModelImpl::class.java].apply { build(view) }
        val user = signIn()
        // refreshToken takes the old token as an argument, which is why no header is set in this
        // test.
        viewModel.refreshToken(user.token!!)
        val got = await { view.got.firstOrNull { it.toString().startsWith("token") } }.toString()
        // The entry reads "token <new token>"; after the prefix is removed, the stub server's
        // record for the new token must carry the same user id as the signed-in user.
        val fresh = got.removePrefix("token ")
        assertEquals(user.id, server.user(fresh)["id"].asString)
    }

    @Test
    fun vipRightsDeliversTheServersRights() {
        val view = View()
        val viewModel = ViewModelProvider(owner)[UserVipRightsViewModelImpl::class.java].apply { build(view) }
        requestHeaders["token"] = signIn().token!!
        viewModel.vipRights()
        // The first entry is cast back to VipRights; a failure string in that place would make the
        // cast throw.
        val rights = await { view.got.firstOrNull() } as VipRights
        assertEquals(listOf("Free comics", "No ads", "Early chapters"), rights.homeRights!!.map { it.title })
        assertEquals(3, rights.vipRights!!.size)
    }

    @Test
    fun vipPredicates() {
        // Users differ only in isVip, vipLevel and isEternity, and every other field keeps its
        // default.
        fun user(isVip: Int = 0, vipLevel: Int = 0, isEternity: Int = 0) = UserInfo(id = "U1", isVip = isVip, vipLevel = vipLevel, isEternity = isEternity)
        // Six cases: no user, a plain user, VIP at level 1 and at level 7, and each of those two
        // levels with isEternity set.
        val cases = listOf(null, user(), user(isVip = 1, vipLevel = 1), user(isVip = 1, vipLevel = 7), user(isVip = 1, vipLevel = 1, isEternity = 1), user(isVip = 1, vipLevel = 7, isEternity = 1))
        val results = cases.map {
            // Every predicate except isSuperVip is called without a user argument, so each case is
            // first stored in Constant.userInfo.
            Constant.userInfo.value = Bean(200, "", it)
            listOf(UserUtils.isVip(), UserUtils.isOrdinaryVip(), UserUtils.isSVip(), UserUtils.isSuperVip(it), UserUtils.isEternityOrdinaryVip(), UserUtils.isEternitySVip(), UserUtils.getRegularUsers())
        }
        // Read by column: level 1 counts as ordinary VIP and level 7 as SVIP, and isSuperVip
        // follows SVIP. The eternity predicates also need isEternity, getRegularUsers is true only
        // for a non-VIP user, and a null user makes every predicate false.
        assertEquals(
            listOf(
                listOf(false, false, false, false, false, false, false),
                listOf(false, false, false, false, false, false, true),
                listOf(true, true, false, false, false, false, false),
                listOf(true, false, true, true, false, false, false),
                listOf(true, true, false, false, true, false, false),
                listOf(true, false, true, true, false, true, false)
            ),
            results
        )
        // Two users with equal fields count as unchanged, while a user compared with null counts
        // as a change.
        assertFalse(UserUtils.userInfoIsChange(user(isVip = 1), user(isVip = 1)))
        assertTrue(UserUtils.userInfoIsChange(user(), null))
    }
}
