/*
 * Loads the coin discount list from HomeModel.getCoinDiscount through the base launcher,
 * delivering it to view.getCoinDiscountList or a failure to view.onFail.
 */
package com.lanbevio.comic.mvvm.viewmodel

import com.lanbevio.comic.mvvm.contract.HomeContract
import com.lanbevio.comic.mvvm.model.HomeModel
import com.melvitix.tools.base.BaseViewModel

class HomeCoinDiscountViewModelImpl : BaseViewModel<HomeContract.HomeCoinDiscountView, HomeContract.HomeModel>(),
    HomeContract.HomeCoinDiscountViewModel {

    override fun init(): HomeModel = HomeModel()

    override fun getCoinDiscountList() {
        launcher { model.getCoinDiscount() }
            .success { view.getCoinDiscountList(it) }
            .fail { view.onFail(it) }
            .launch()
    }
}
