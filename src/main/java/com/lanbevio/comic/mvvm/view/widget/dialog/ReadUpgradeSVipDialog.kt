/*
 * Bottom-aligned offer to upgrade to SVIP, shown with a slide-up animation. It can't be cancelled
 * in the normal way. init fills a grid of rights and a price headline. The close icon, an outside
 * tap and the upgrade button each log a click event and end in dismiss(). The upgrade button then
 * runs the confirm callback. Detail and callbacks are given through setters before showing.
 */
package com.lanbevio.comic.mvvm.view.widget.dialog

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.lanbevio.comic.R
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.databinding.DialogTimeLimitedUpgradeVipBinding
import com.lanbevio.comic.mvvm.model.bean.UpgradeSVipDetail
import com.lanbevio.comic.mvvm.model.bean.VipPrivilege
import com.lanbevio.comic.mvvm.view.adapter.VipRightsAdapter
import com.melvitix.tools.base.BaseDialogFragment
import com.melvitix.tools.business.VolcanoUtils
import com.melvitix.tools.utils.SizeUtils
import com.melvitix.tools.widget.span.SpanUtils

class ReadUpgradeSVipDialog : BaseDialogFragment<DialogTimeLimitedUpgradeVipBinding>() {

    private var confirmBtnClick:(() -> Unit)? = null
    private var dismissBlock:(() -> Unit)? = null
    /**
     * Read once by initSpannableString during init, so it must be set before the view is built.
     * When unset the price shows as the text "null".
     */
    private var upgradeSVipDetail: UpgradeSVipDetail? = null

    override fun init() {
        setWindowAnimations(R.style.dialog_anim_bottom_up)
        setGravity(Gravity.BOTTOM)
        // Outside taps log the same quit event as the close icon and end in dismiss(), so
        // dismissBlock runs for them too.
        setOnTouchOutside{
            VolcanoUtils.pageClick("readUpgradePageClick", "quitUpdate")
            dismiss()
        }
        setCanceledOnTouchOutside(false)
        setDialogCancelable(false)

        initRights()
        initSpannableString()
    }
    override val inflate: (LayoutInflater) -> DialogTimeLimitedUpgradeVipBinding
        get() = DialogTimeLimitedUpgradeVipBinding::inflate

    override fun setListeners() {
        binding.tvUpgradeBtn.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                VolcanoUtils.pageClick("readUpgradePageClick", "quitUpdate")
                dismiss()
            }
            R.id.tv_upgrade_btn -> {
                VolcanoUtils.pageClick("readUpgradePageClick", "payNowclick")
                // Dismissing first means dismissBlock runs before confirmBtnClick.
                dismiss()
                confirmBtnClick?.invoke()
            }
        }
    }

    fun setUpgradeSVipDetail(detail: UpgradeSVipDetail){
        this.upgradeSVipDetail = detail
    }

    fun setConfirmBtnClick(click: () -> Unit){
        this.confirmBtnClick = click
    }

    fun setDismissBlock(block: () -> Unit){
        this.dismissBlock = block
    }

    /**
     * Every close path in this class comes through here, so dismissBlock runs after the close
     * icon, an outside tap and the upgrade button alike.
     */
    override fun dismiss() {
        super.dismiss()
        dismissBlock?.invoke()
    }

    private fun initRights(){
        val list = ArrayList<VipPrivilege>()
        list.add(VipPrivilege(getString(R.string.read_comics_for_free_for_life), R.mipmap.icon_svip_all_free,true))
        list.add(VipPrivilege(getString(R.string.distinguished_svip_title), R.mipmap.icon_svip_slog,true))
        list.add(VipPrivilege(getString(R.string.comic_update_priority), R.mipmap.icon_svip_fast_update,true))
        // The fourth right depends on the config's welfare flag: 1 adds the free-video item, any
        // other value adds the fast-update item.
        if (Constant.getConfig().welfare == 1) {
            list.add(VipPrivilege(getString(R.string.welfare_video_to_watch_for_free), R.mipmap.icon_svip_video,false))
        } else //添加第四项
            list.add(VipPrivilege(getString(R.string.fast_update), R.mipmap.icon_svip_fast_update_version,false))
        // RightsAdapter
        val rightsAdapter = VipRightsAdapter(requireActivity)
        binding.rvSvipRights.adapter = rightsAdapter
        rightsAdapter.set(list)
    }

    private fun initSpannableString(){
        // Price as text, inserted into the localized sentence and then styled where it appears.
        val price = upgradeSVipDetail?.price.toString()
        val freeText = String.format(requireActivity.getString(R.string.svip_upgrade_need_price), price)
        val spannableString = with(SpanUtils) {
            // The styling passed for the price text includes SizeUtils.getPx(28f) and
            // Typeface.BOLD.
            toSpannableString(freeText) {
                setFontStyle(
                    price,
                    0,
                    false,
                    false,
                    null,
                    SizeUtils.getPx(28f),
                    Typeface.BOLD,
                    null,
                    false
                )
            }
        }
        // Puts the styled sentence into the price title view.
        SpanUtils.load(
            spannableString,
            binding.tvPriceNeedTitle
        )
    }
}
