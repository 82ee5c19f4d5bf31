/*
 * Drives the profile tab: a header with avatar, name, ID and VIP state, a fixed menu list, a
 * collapsible VIP-rights list, and a Play Store review banner. init seeds userInfo from
 * Constant.user and observes Constant.userInfo, redrawing the header and VIP panels only when
 * UserUtils reports a change. It also observes the comment task to show or hide the review banner.
 * Rights fetched through vipRightsViewModel are cached in Constant.vipRights and read when the
 * list is expanded. Tapping the banner opens the store and sets a flag that onResume consumes to
 * report the task; onEvent can hide the banner sooner.
 */
package com.lanbevio.comic.mvvm.view.fragment

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.lanbevio.comic.R
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.databinding.FragmentHomeMyNewBinding
import com.lanbevio.comic.mvvm.contract.UserContract
import com.lanbevio.comic.mvvm.model.bean.MyItemBean
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.lanbevio.comic.mvvm.view.activity.FaceBackActivity
import com.lanbevio.comic.mvvm.view.activity.SettingActivity
import com.lanbevio.comic.mvvm.view.adapter.MyItemAdapter
import com.lanbevio.comic.mvvm.view.adapter.MyVipRightsAdapter
import com.lanbevio.comic.mvvm.view.utils.MultiplexDialog
import com.lanbevio.comic.mvvm.view.utils.SkipUtil
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.view.utils.log
import com.lanbevio.comic.mvvm.viewmodel.UserRefreshViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.UserVipRightsViewModelImpl
import com.jalmezo.plugin.task.TaskManager
import com.jalmezo.plugin.task.TaskToast
import com.jalmezo.plugin.task.bean.TaskChildBean
import com.melvitix.tools.base.BaseFragment
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.business.VolcanoUtils
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.utils.ActivityUtils
import com.melvitix.tools.utils.AppUtils
import com.melvitix.tools.utils.SizeUtils

/**
 * Implements both view contracts so the two view models can deliver their results to this
 * fragment.
 */
class MyFragment : BaseFragment<FragmentHomeMyNewBinding>(),
    UserContract.UserRefreshView, UserContract.UserVipRightsView {
    override val inflate: (LayoutInflater) -> FragmentHomeMyNewBinding =
        FragmentHomeMyNewBinding::inflate

    /**
     * resume时，是否从播放市场跳转过来
     */
    private var isResumeFromPlayStore = false
    /**
     * Null means no signed-in user: the header shows the login prompt and checkLogin redirects to
     * login.
     */
    private var userInfo: UserInfo? = null

    /**
     * Expanded rights-list height computed in setRights; clearRights reads it to collapse from the
     * same height.
     */
    private var rgvHeight: Float = 0f
    /**
     * Reading this has a side effect: with no user it opens the login screen before returning
     * false, so callers put it first in an && chain.
     */
    private val checkLogin: Boolean
        get() {
            if (userInfo == null) {
                SkipUtil.skipLoginActivity("minePage")
            }
            return userInfo != null
        }
    /**
     * Created on first use, so the context is only requested once the adapter is needed.
     */
    private val adapter: MyItemAdapter by lazy {
        MyItemAdapter(requireContext)
    }
    private val rightsAdapter: MyVipRightsAdapter by lazy {
        MyVipRightsAdapter(requireContext)
    }

    /**
     * Scoped to this fragment; build receives the fragment as the view for the callbacks below.
     */
    private val viewModel: UserContract.UserRefreshViewModel by lazy {
        ViewModelProvider(this)[UserRefreshViewModelImpl::class.java].apply { build(this@MyFragment) }
    }

    private val vipRightsViewModel: UserContract.UserVipRightsViewModel by lazy {
        ViewModelProvider(this)[UserVipRightsViewModelImpl::class.java].apply { build(this@MyFragment) }
    }

    override fun init() {
        userInfo = Constant.user
        // Observed with this fragment as lifecycle owner; row 0 is the gold-coins entry built
        // below, and it is the only menu row refreshed.
        Constant.userInfo.observe(this) { bean ->
            if (UserUtils.userInfoIsChange(userInfo, bean.data)) {
                userInfo = bean.data
                initUserInfo()
                initVipInfo()
                adapter.notifyItemChanged(0)
            }
        }
        TaskManager.commentTaskLiveData.observe(this) {
            // Only status 0 shows the banner, with the reward formatted as "+coin" (coin 50 gives
            // "+50"); null or any other status hides it.
            if (it != null && it.status == 0) {
                binding.clGoPlayStoreComment.visibility = View.VISIBLE
                binding.tvGoPlayStoreCommentGold.text = String.format("+%s", it.coin)
            } else {
                binding.clGoPlayStoreComment.visibility = View.GONE
            }
        }

        val vipRights = Constant.vipRights
        // Requests rights only when the cache is missing or has no home rights; the reply is
        // cached by vipRights().
        if (vipRights?.homeRights.isNullOrEmpty()) {
            vipRightsViewModel.vipRights()
        }

        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = adapter
        // No item animator, so notifyItemChanged(0) rebinds the row without a change animation.
        binding.rv.itemAnimator = null
        // Titles and icons are parallel lists paired by index; icons must be at least as long as
        // titles or icons[i] throws in the loop below.
        val titles = mutableListOf(
            getString(R.string.my_gold_coins),
            getString(R.string.feedback),
            getString(R.string.personalization),
            getString(R.string.set_up_title),
            getString(R.string.kelola_langganan_saya),
            getString(R.string.contact_service)
        )
        val icons = mutableListOf(
            R.mipmap.icon_my_wallet,
            R.mipmap.icon_my_message,
            R.mipmap.icon_my_privacy,
            R.mipmap.icon_my_setting,
            R.mipmap.icon_my_kelola_langganan_saya,
            R.mipmap.icon_my_contact_customer_service
        )

        val ds = ArrayList<MyItemBean>()
        for (i in titles.indices) ds.add(
            MyItemBean().copy(
                title = titles[i],
                icon = icons[i],
                redType = if (i == 2) 1 else 0
            )
        )
        adapter.set(ds)
        // Draws the header and VIP panels from the cached user before any observer update arrives.
        initUserInfo()
        initVipInfo()
    }

    override fun setListeners() {

        binding.rvRights.layoutManager = LinearLayoutManager(requireContext)
        binding.rvRights.adapter = rightsAdapter
        // Adds getPx(15f) above the first rights row and getPx(20f) below the last; with a single
        // row both offsets apply to it.
        binding.rvRights.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) outRect.top = SizeUtils.getPx(15f).toInt()
                if (position == rightsAdapter.itemCount - 1) {
                    outRect.bottom = SizeUtils.getPx(20f).toInt()
                }
            }
        })

        binding.sl
            .setRefreshEnabled(true)
            .setOnRefresh {
                // With no user, pulling to refresh sends no request.
                userInfo?.let {
                    viewModel.refreshUser()
                }
            }
            .setOnOutOfBounds {
                // Only pulls past the bound scale the header background, by the same factor on
                // both axes, growing with the pull relative to the layout height.
                if (it > 0) {
                    val scale = 1 + (it / binding.sl.height) * 10
                    binding.ivTopBg.scaleX = scale
                    binding.ivTopBg.scaleY = scale
                }
            }
        binding.tvLogin.setOnClickListener(this)
        binding.ivAvatar.setOnClickListener(this)
        binding.ivArrowShowMore.setOnClickListener(this)
        binding.clOpenVip.setOnClickListener(this)
        binding.tvGoPlayStoreComment.setOnClickListener(this)
        // Rows are matched by title text, which works because the titles are built from the same
        // string resources; the gold-coins and contact rows skip the login check.
        adapter.setOnItemClick { _, _, data, _ ->
            when (data.title) {
                getString(R.string.my_gold_coins) -> {
                    SkipUtil.skipWalletActivity("minePage")
                }

                getString(R.string.feedback) -> {
                    // The analytics click below is recorded even when checkLogin fails and the
                    // login screen opens instead.
                    if (checkLogin) {
                        // Uses the current foreground activity; if there is none, nothing starts.
                        ActivityUtils.currentActivity?.let {
                            it.startActivity(
                                Intent(
                                    it, FaceBackActivity::class.java
                                )
                            )
                        }
                    }
                    VolcanoUtils.pageClick("minePageClick", "opinionPage")
                }

                getString(R.string.set_up_title) -> {
                    if (checkLogin) {
                        ActivityUtils.currentActivity?.let {
                            it.startActivity(
                                Intent(
                                    it,
                                    SettingActivity::class.java
                                )
                            )
                        }
                    }
                    VolcanoUtils.pageClick("minePageClick", "setPage")
                }

                getString(R.string.kelola_langganan_saya) -> {
                    if (checkLogin) {
                        // Opens the Play Store for subscription management, and only for a
                        // signed-in user.
                        AppUtils.skipGoogleStore(requireActivity)
                    }
                }

                getString(R.string.contact_service) -> {
                    // Opens the configured support link in a viewer; a null link does nothing.
                    val onlineCustomer = Constant.config.onlineCustomer
                    onlineCustomer?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_avatar -> {
                // Acts only for tourist accounts: a VIP tourist gets the change-user dialog, a
                // non-VIP tourist goes to login.
                if (checkLogin && userInfo?.isTourist == 1) {
                    if (UserUtils.isVip()) {
                        MultiplexDialog.changeUserTipDialog(requireActivity)
                    } else {
                        SkipUtil.skipLoginActivity("minePage")
                    }
                }
            }

            R.id.tv_login -> {
                SkipUtil.skipLoginActivity("minePage")
            }

            R.id.cl_open_vip -> {
                SkipUtil.skipVipActivity("mineVip")
            }

            R.id.iv_arrow_show_more -> {
                // unfoldStatus 0 means collapsed and 1 expanded, so each tap toggles the rights
                // list.
                if (unfoldStatus == 0) {
                    setRights()
                } else if (unfoldStatus == 1) {
                    clearRights()
                }
            }

            R.id.tv_go_play_store_comment -> {
                val packageName = requireActivity.packageName
                // The flag becomes true only if the store activity started without throwing.
                isResumeFromPlayStore = launchAppDetail(packageName)
            }
        }
    }

    /**
     * Set by setRights and clearRights; any other value makes the arrow tap do nothing.
     */
    private var unfoldStatus = 0
    private fun setRights() {
        val vipRights = Constant.vipRights
        // With no cached rights it returns without changing state, so the arrow stays collapsed.
        if (vipRights == null) return
        val items = vipRights.homeRights
        items ?: return
        unfoldStatus = 1
        // One getPx(57f) per row plus getPx(35f) of padding; 4 rights give 4 × getPx(57f) +
        // getPx(35f).
        rgvHeight = SizeUtils.getPx(57f) * items.size + SizeUtils.getPx(35f)
        binding.ivArrowShowMore.animate().rotation(180f).setDuration(500).start()
        anim(0, rgvHeight.toInt())
        // Items are set after the animation starts; the list grows to show them.
        rightsAdapter.set(items)
    }

    private fun clearRights() {
        unfoldStatus = 0
        binding.ivArrowShowMore.animate().rotation(0f).setDuration(500).start()
        // Collapsing only animates the height to 0; the items stay in the adapter.
        anim(rgvHeight.toInt(), 0)
    }

    private fun anim(startH: Int, endH: Int) {
        // Interpolates the height over 500 ms, the same duration as the arrow rotation.
        val animator = ValueAnimator.ofInt(startH, endH)
        animator.duration = 500
        animator.addUpdateListener {
            // Each frame writes the height and requests a new layout.
            val height = animator.animatedValue as Int
            binding.rvRights.layoutParams.height = height
            binding.rvRights.requestLayout()
            log("height = $height")
        }
        animator.start()
    }

    /**
     * Shows the profile header for a signed-in user, or the avatar placeholder and login prompt
     * when userInfo is null.
     */
    private fun initUserInfo() {
        if (userInfo != null) {
            userInfo?.let {
                if (it.thumb.isNullOrEmpty()) {
                    binding.ivAvatar.load(R.mipmap.icon_default_cover)
                } else {
                    // On load error one of these five covers is picked at random, so repeated
                    // failures can show different covers.
                    val defaultCovers = listOf(
                        R.mipmap.default_cover_facebook_0,
                        R.mipmap.default_cover_facebook_1,
                        R.mipmap.default_cover_facebook_2,
                        R.mipmap.default_cover_facebook_3,
                        R.mipmap.default_cover_facebook_4
                    )
                    binding.ivAvatar.load(it.thumb) {
                        placeholder(R.mipmap.icon_default_cover)
                        error(defaultCovers.random())
                    }
                }
                binding.tvNickName.text = it.username
                // Super VIPs get a three-stop gradient name; everyone else gets a flat color made
                // from two identical stops.
                if (UserUtils.isSuperVip(userInfo)) {
                    binding.tvNickName.setGradients(
                        intArrayOf(
                            Color.parseColor("#FFF6DA"),
                            Color.parseColor("#FF3582"),
                            Color.parseColor("#F6D249")
                        ),
                        floatArrayOf(0f, 0.5f, 1f)
                    )
                } else {
                    binding.tvNickName.setGradients(
                        intArrayOf(
                            Color.parseColor("#241F20"),
                            Color.parseColor("#241F20")
                        ), floatArrayOf(0f, 1f)
                    )
                }

                // SVIP status lightens the ID text color.
                binding.tvId.setTextColor(if (UserUtils.isSVip()) Color.parseColor("#F5F5F5") else Color.parseColor(
                    "#8B8E8F"
                ))
                // Tourists and regular users use different format strings around the same
                // idnumber.
                binding.tvId.text =
                    String.format(if (it.isTourist == 1) getString(R.string.tourist_id) else getString(R.string.id_placeholder),
                        it.idnumber
                    )
                // The tag image follows SVIP status, but the tag is visible only when isVip holds.
                binding.ivVipTag.load(if (UserUtils.isSVip()) R.mipmap.icon_my_svip_tag else R.mipmap.icon_my_vip_tag)
                binding.ivVipTag.visibility = if (UserUtils.isVip()) View.VISIBLE else View.GONE
                binding.tvLogin.visibility = View.GONE
                binding.tvNickName.visibility = View.VISIBLE
                binding.tvId.visibility = View.VISIBLE
            }
        } else {
            binding.ivAvatar.load(R.mipmap.icon_default_cover)
            binding.ivVipTag.visibility = View.GONE
            binding.tvNickName.visibility = View.GONE
            binding.tvId.visibility = View.GONE
            binding.tvLogin.visibility = View.VISIBLE
        }
    }

    private fun initVipInfo() {
        // Checked in order: permanent ordinary VIP shows the permanent label, ordinary VIP shows
        // vipetime as expiry, anything else shows the free-watch text.
        binding.tvTimeOrTip.text =
            if (UserUtils.isEternityOrdinaryVip()) getString(R.string.jangka_waktu_permanen) else (if (UserUtils.isOrdinaryVip()) String.format(
                getString(R.string.expiration_date), userInfo?.vipetime
            ) else getString(R.string.all_free_watch))
        binding.tvSvipDesc.text =
            if (UserUtils.isEternitySVip()) getString(R.string.jangka_waktu_permanen) else (if (UserUtils.isSVip()) String.format(
                getString(R.string.expiration_date), userInfo?.vipetime
            ) else getString(R.string.all_free_watch))
        // SVIP shows the SVIP card and hides the open-VIP card; all other branches do the reverse
        // and use the plain background.
        if (UserUtils.isSVip()) {
            binding.clSvip.visibility = View.VISIBLE
            binding.clOpenVip.visibility = View.GONE
            binding.ivTopBg.load(R.mipmap.bg_my_vip_info)
            // Reads Constant.user rather than userInfo; a subscriber's SVIP text is replaced with
            // the subscribed label.
            if (Constant.user?.isSubscriberVip == 1) {
                binding.tvSvipDesc.text = getString(R.string.already_subscribe)
            }
        } else if (UserUtils.isOrdinaryVip()) {
            binding.clSvip.visibility = View.GONE
            binding.clOpenVip.visibility = View.VISIBLE
            binding.ivTopBg.load(R.mipmap.icon_my_title_bg)
        } else if (UserUtils.getRegularUsers()) {
            binding.clSvip.visibility = View.GONE
            binding.clOpenVip.visibility = View.VISIBLE
            binding.ivTopBg.load(R.mipmap.icon_my_title_bg)
        } else {
            binding.clSvip.visibility = View.GONE
            binding.clOpenVip.visibility = View.VISIBLE
            binding.ivTopBg.load(R.mipmap.icon_my_title_bg)
            // Users outside the three checked groups get the free-watch tip whatever the first
            // assignment set.
            binding.tvTimeOrTip.text = getString(R.string.all_free_watch)
        }
    }

    override fun refreshUser(bean: Bean<UserInfo?>) {

    }

    override fun vipRights(bean: Bean<VipRights?>) {
        // Only code 200 updates the cache; other replies leave any earlier rights in place.
        if (bean.code == 200) {
            Constant.vipRights = bean.data
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the async call, so later resumes do not report the task
        // again.
        if (isResumeFromPlayStore) {
            isResumeFromPlayStore = false
            TaskManager.taskComplete(TaskManager.COMMENT_TASK_ID) { success, task ->
                if (success && task != null && task.id == TaskManager.COMMENT_TASK_ID) {
                    TaskToast.show(getString(R.string.check_in), task.title)
                    binding.clGoPlayStoreComment.visibility = View.GONE
                }
            }
        }
    }

    private fun launchAppDetail(packageName: String): Boolean {
        // An empty package name returns false without trying to launch.
        if (packageName.isEmpty()) {
            return false
        }
        var find = true
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
            // Limited to the Play Store app; if no activity can handle the intent, startActivity
            // throws, the catch sets find to false, and the resume flag stays false.
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            find = false
        }
        return find
    }

    override fun onEvent(event: BaseEvent<Any?>) {
        super.onEvent(event)
        // Code 999 carries a TaskChildBean. When it reports the comment task, the banner is hidden
        // without waiting for onResume.
        if (event.code == 999) {
            val taskChild = event.data as TaskChildBean
            if (taskChild.id == TaskManager.COMMENT_TASK_ID) {
                binding.clGoPlayStoreComment.visibility = View.GONE
            }
        }
    }

    override fun onFail(e: Throwable) {
    }

    override fun refreshToken(bean: Bean<String?>) {
    }

    override fun refreshUserAfterPay(bean: Bean<UserInfo?>) {
        // Explicitly runs the UserRefreshView default implementation and adds nothing here.
        super<UserContract.UserRefreshView>.refreshUserAfterPay(bean)
    }
}
