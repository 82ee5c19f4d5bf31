/*
 * Runs CouponModel.queryCoupon through the base launcher, sending the result to view.queryCoupon
 * and a failure to view.onFail.
 */
package com.lanbevio.comic.mvvm.viewmodel

import com.lanbevio.comic.mvvm.contract.CouponContract
import com.lanbevio.comic.mvvm.model.CouponModel
import com.melvitix.tools.base.BaseViewModel

class CouponQueryViewModelImpl : BaseViewModel<CouponContract.CouponQueryView, CouponContract.CouponModel>(),
    CouponContract.CouponQueryViewModel {

    override fun init(): CouponModel = CouponModel()

    override fun queryCoupon() {
        launcher { model.queryCoupon() }
            .success { view.queryCoupon(it) }
            .fail { view.onFail(it) }
            .launch()
    }
}
