/*
 * Forwards coupon fetches to CouponModel through the base launcher: each result reaches the
 * matching view method, and every failure reaches view.onFail. getCoupon passes its type through,
 * and couponDetail passes a possibly null id.
 */
package com.lanbevio.comic.mvvm.viewmodel

import com.lanbevio.comic.mvvm.contract.CouponContract
import com.lanbevio.comic.mvvm.model.CouponModel
import com.melvitix.tools.base.BaseViewModel

class CouponGetViewModelImpl : BaseViewModel<CouponContract.CouponGetView, CouponContract.CouponModel>(),
    CouponContract.CouponGetViewModel {

    override fun init(): CouponModel = CouponModel()

    override fun getCoupon(type: Int) {
        launcher { model.getCoupon(type) }
            .success { view.getCoupon(it) }
            .fail { view.onFail(it) }
            .launch()
    }

    override fun couponDetail(id: Int?) {
        launcher { model.couponDetail(id) }
            .success { view.couponDetail(it) }
            .fail { view.onFail(it) }
            .launch()
    }
}
