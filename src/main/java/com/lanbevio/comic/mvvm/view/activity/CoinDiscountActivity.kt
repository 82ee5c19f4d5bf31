/*
 * Shows the coin-discount list. It first fills the list from a JSON copy cached in
 * SharedPreferences, then asks the view model for fresh data when the screen opens and on each
 * pull-to-refresh. The reply arrives in getCoinDiscountList. On code 200 that method either shows
 * the empty state or caches the new list, moves the VIP tip, and rebuilds the rows through
 * initHolder. holderList is shared by refresh and initHolder, and refresh must clear it before
 * each request because initHolder only appends. Tapping an item reports its book id and opens it
 * through SkipUtil.
 */
package com.lanbevio.comic.mvvm.view.activity

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbevio.comic.R
import com.lanbevio.comic.databinding.ActivityCoinDiscountBinding
import com.lanbevio.comic.mvvm.contract.HomeContract
import com.lanbevio.comic.mvvm.model.bean.BannerInfo
import com.lanbevio.comic.mvvm.view.adapter.viewholder.CoinDiscountHolder
import com.lanbevio.comic.mvvm.view.adapter.viewholder.homeholder.HomeBottomViewHolder
import com.lanbevio.comic.mvvm.view.utils.SkipUtil
import com.lanbevio.comic.mvvm.viewmodel.HomeCoinDiscountViewModelImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvitix.tools.base.BaseActivity
import com.melvitix.tools.base.BaseMultipleRecyclerViewAdapter
import com.melvitix.tools.base.BaseMultipleViewHolder
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.business.VolcanoUtils
import com.melvitix.tools.utils.SharedPreferencesUtils
import com.melvitix.tools.utils.SizeUtils

/**
 * 首页-金币优惠
 */
class CoinDiscountActivity : BaseActivity<ActivityCoinDiscountBinding>(),
    HomeContract.HomeCoinDiscountView {
    override val inflate: (LayoutInflater) -> ActivityCoinDiscountBinding =
        ActivityCoinDiscountBinding::inflate

    private val holderList = mutableListOf<BaseMultipleViewHolder<*, *>>()
    /**
     * Anonymous subclass of BaseMultipleRecyclerViewAdapter, created on first use in init.
     */
    private val adapter by lazy { object : BaseMultipleRecyclerViewAdapter(activity) {} }

    override fun init() {
        VolcanoUtils.pageShow("coinOffPageShow", "showSuccess")

        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.adapter = adapter
        // Only CoinDiscountHolder rows react. The bottom row and holders with null data are
        // ignored.
        adapter.setOnItemClick { _, viewHolder ->
            when (viewHolder) {
                is CoinDiscountHolder -> viewHolder.data?.let {
                    //上报火山引擎
                    VolcanoUtils.pageClick("coinOffPageClick", "${it.bookId}")
                    SkipUtil.skip(it, "coinOffPage")
                }
            }
        }//Item 点击
    }

    override fun setListeners() {
        binding.clVipTip.setOnClickListener(this)
        binding.ivIncludeTitleBack.setOnClickListener(this)

        //加载缓存数据
        initHolder(
            SharedPreferencesUtils.sharedPreferences.getString(
                javaClass.name + "CoinDiscountList",
                null
            )?.let {
                // A missing key gives null, and unreadable JSON is caught and also gives null. In
                // that case initHolder adds no rows and the list starts empty.
                try {
                    // The TypeToken keeps the generic List<BannerInfo> type, so Gson builds
                    // BannerInfo elements instead of maps.
                    val type = object :
                        TypeToken<List<BannerInfo>>() {}.type
                    // The key must match the one written in getCoinDiscountList.
                    return@let Gson().fromJson<List<BannerInfo>>(it, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        )

        //下拉刷新
        binding.sl.setRefreshEnabled(true)
            .setOnRefresh {
                refresh()
            }
        //数据请求
        refresh()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.clVipTip.id -> {
                SkipUtil.skipVipActivity("coinOffPage")
            }

            binding.ivIncludeTitleBack.id -> finish()
        }
    }

    //更新holder列表
    private fun initHolder(dataList: List<BannerInfo>?) {
        // Appends to holderList instead of replacing it. Example: three banners give three
        // CoinDiscountHolder rows plus one bottom row, four in all.
        dataList?.map {
            //填充item
            holderList.add(CoinDiscountHolder(it))
        }
        // The bottom "in the end" row follows the items. With no items, including a null list,
        // there is none.
        if (!dataList.isNullOrEmpty()) {
            HomeBottomViewHolder(getString(R.string.in_the_end)).let {
                //填充最后底部数据
                holderList.add(it)
            }
        }
        adapter.set(holderList)
    }

    //刷新数据，重走接口
    fun refresh() {
        // Cleared before the request, so rows from the reply are not added after the cached or
        // earlier ones.
        holderList.clear()
        viewModel.getCoinDiscountList()
    }

    override fun onFail(e: Throwable) {
        // Passes straight to the HomeCoinDiscountView implementation of onFail; nothing extra is
        // handled here.
        super<HomeContract.HomeCoinDiscountView>.onFail(e)
    }

    //获取数据
    override fun getCoinDiscountList(bean: Bean<List<BannerInfo>>) {
        // For any other code this method changes nothing.
        if (bean.code == 200) {
            if (bean.data.isNullOrEmpty()) {
                binding.lvNo.setAnimation("here_nothing.json")
                binding.lvNo.playAnimation()
                binding.clNo.visibility = View.VISIBLE
                (binding.clVipTip.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // With no data, the tip is anchored below fl instead of to the parent's
                    // bottom. The opposite constraint is unset so the two do not conflict.
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = binding.fl.id
                    topMargin = SizeUtils.getPx(11f).toInt()
                }
                binding.clVipTip.visibility = View.VISIBLE
            } else {
                bean.data?.let { list ->
                    (binding.clVipTip.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // With data, the tip goes back to the parent's bottom with the same
                        // margin, and the empty-state view is hidden.
                        topToBottom = ConstraintLayout.LayoutParams.UNSET
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomMargin = SizeUtils.getPx(11f).toInt()
                    }
                    binding.clVipTip.visibility = View.VISIBLE //显示数据
                    // The list is saved under the same key that setListeners reads, so the next
                    // visit shows it before the request returns.
                    binding.clNo.visibility = View.GONE
                    //缓存列表数据
                    SharedPreferencesUtils.put(
                        javaClass.name + "CoinDiscountList",
                        list
                    )
                }
            }
            // Runs for empty and non-empty data. With empty data, no item rows or bottom row are
            // added.
            initHolder(bean.data)
        }
    }

    //viewModel
    private val viewModel: HomeContract.HomeCoinDiscountViewModel by lazy {
        // build receives this activity before the view model is first used. The lazy delegate
        // makes that happen on the first call to refresh.
        ViewModelProvider(this)[HomeCoinDiscountViewModelImpl::class.java].apply {
            build(this@CoinDiscountActivity)
        }
    }

}
