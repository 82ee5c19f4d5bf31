/*
 * Builds the VIP page as a flat list of holders, which refresh() rebuilds whole whenever the user,
 * package list, coupon or comments change. The packages row reuses one ReadCommodityAdapterV2
 * owned here, so its checked position and coupon outlive each rebuild, and its clicks reach the
 * listener from setOnItemClickListener. Comments load, and the user row follows sign-in, only
 * after setActivity.
 */
package com.lanbevio.comic.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanbevio.comic.R
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.databinding.ItemVipCommentBinding
import com.lanbevio.comic.databinding.ItemVipPageRightsBinding
import com.lanbevio.comic.databinding.ItemVipPageRightsV2Binding
import com.lanbevio.comic.databinding.ItemVipPageUserBinding
import com.lanbevio.comic.mvvm.model.PayModel
import com.lanbevio.comic.mvvm.model.bean.PayItemV2
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipComment
import com.lanbevio.comic.mvvm.model.bean.VipPayItemV2
import com.lanbevio.comic.mvvm.model.bean.VipPrivilege
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.view.utils.log
import com.melvitix.tools.base.BaseMultipleRecyclerViewAdapter
import com.melvitix.tools.base.BaseMultipleViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The VIP page: the user, the packages (the subscription list for a renewal user), the VIP rights
 * and the comments of VIP users.
 */
class VipPageAdapterV2(context: Context) : BaseMultipleRecyclerViewAdapter(context) {

    private val packages = ReadCommodityAdapterV2(context, "vipPage")
    private var vipList: VipPayItemV2? = null
    private var coupon: CouponDetail? = null
    private var comments: List<VipComment> = emptyList()
    private var onItemClick: ((PayItemV2, Boolean) -> Unit)? = null

    init {
        // A tapped package becomes the checked one and is passed on with isStop false.
        packages.setOnItemClick { _, _, item, position ->
            packages.check(position)
            onItemClick?.invoke(item, false)
        }
        // Builds the first rows at once, so the user and rights rows show before any data arrives.
        refresh()
    }

    /**
     * The comments are loaded, and the user row follows the signed-in user, for as long as the
     * activity lives.
     */
    fun setActivity(activity: FragmentActivity) {
        // Each change of the stored user rebuilds the page, which rereads Constant.user for the
        // user row.
        Constant.userInfo.observe(activity) { refresh() }
        activity.lifecycleScope.launch {
            try {
                // Collected in the activity's lifecycleScope, so collection stops when the
                // activity is destroyed; the request itself runs on IO.
                PayModel().payComment().flowOn(Dispatchers.IO).collect {
                    if (it.code == 200) {
                        // The data is a list of lists flattened into one comment list, with null
                        // giving none; a non-200 reply leaves the previous comments in place.
                        comments = it.data.orEmpty().flatten()
                        refresh()
                    }
                }
            } catch (e: Exception) {
                // A failure only logs; the page keeps whatever comments it had.
                log("payComment onFail = ${e.message}")
            }
        }
    }

    fun setOnItemClickListener(block: (item: PayItemV2, isStop: Boolean) -> Unit) {
        onItemClick = block
    }

    fun setVipList(list: VipPayItemV2) {
        vipList = list
        // Resets the selection so that the first package of the new list is checked.
        packages.check = 0
        // isRenewal 1 shows the subscription list and any other value shows the skus; a null list
        // shows no packages.
        packages.set(if (list.isRenewal == 1) list.subscription.orEmpty() else list.skus.orEmpty())
        refresh()
    }

    fun setCoupon(coupon: CouponDetail?) {
        this.coupon = coupon
        // The nested adapter needs the coupon for its prices, and refresh rebuilds the tips line
        // of the packages row.
        packages.setCoupon(coupon)
        refresh()
    }

    /**
     * Row order is user, then packages (only once setVipList has run), then rights, then one row
     * per comment; missing rights give an empty rights row.
     */
    private fun refresh() {
        val rights = Constant.vipRights?.vipRights.orEmpty()
        set(listOfNotNull(UserHolder(Constant.user), vipList?.let { PackagesHolder(it) }, RightsHolder(rights)) + comments.map { CommentHolder(it) })
    }

    inner class UserHolder(user: UserInfo?) : BaseMultipleViewHolder<ItemVipPageUserBinding, UserInfo>(user) {
        override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemVipPageUserBinding = ItemVipPageUserBinding::inflate

        override fun onBind(binding: ItemVipPageUserBinding) {
            // With no user, the name falls back to the not-signed-in text and the id line is
            // cleared.
            binding.tvNickName.text = data?.username ?: context.getString(R.string.not_signed_in)
            binding.tvId.text = data?.let { context.getString(R.string.id_placeholder, it.idnumber) }
        }
    }

    inner class PackagesHolder(list: VipPayItemV2) : BaseMultipleViewHolder<ItemVipPageRightsV2Binding, VipPayItemV2>(list) {
        override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemVipPageRightsV2Binding =
            ItemVipPageRightsV2Binding::inflate

        override fun onBind(binding: ItemVipPageRightsV2Binding) {
            binding.title.text = data?.skuTitle
            binding.rvRights.adapter = packages
            binding.tvTips.visibility = if (coupon == null) View.GONE else View.VISIBLE
            binding.tvTips.text = coupon?.let { context.getString(R.string.coupon_tip, it.name, it.discount) }
        }
    }

    inner class RightsHolder(rights: List<VipRights.Right>) : BaseMultipleViewHolder<ItemVipPageRightsBinding, List<VipRights.Right>>(rights) {
        override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemVipPageRightsBinding =
            ItemVipPageRightsBinding::inflate

        override fun onBind(binding: ItemVipPageRightsBinding) {
            // Every right gets the same icon and highlight true, so VipRightsAdapter masks none of
            // them.
            val rights = data.orEmpty().map { VipPrivilege(it.title.orEmpty(), R.mipmap.icon_vip_right, true) }
            binding.rvRights.adapter = VipRightsAdapter(context).apply { set(rights) }
        }
    }

    inner class CommentHolder(comment: VipComment) : BaseMultipleViewHolder<ItemVipCommentBinding, VipComment>(comment) {
        override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemVipCommentBinding = ItemVipCommentBinding::inflate

        override fun onBind(binding: ItemVipCommentBinding) {
            binding.tvNickName.text = data?.nickname
            binding.tvContent.text = data?.content
        }
    }
}
