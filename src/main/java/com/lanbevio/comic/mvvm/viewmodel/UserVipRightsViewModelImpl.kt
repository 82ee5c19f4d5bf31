/*
 * Fetches the VIP rights from UserModel through the base launcher, sending them to view.vipRights
 * and a failure to view.onFail.
 */
package com.lanbevio.comic.mvvm.viewmodel

import com.lanbevio.comic.mvvm.contract.UserContract
import com.lanbevio.comic.mvvm.model.UserModel
import com.melvitix.tools.base.BaseViewModel

class UserVipRightsViewModelImpl : BaseViewModel<UserContract.UserVipRightsView, UserContract.UserModel>(),
    UserContract.UserVipRightsViewModel {

    override fun init(): UserModel = UserModel()

    override fun vipRights() {
        launcher { model.vipRights() }
            .success { view.vipRights(it) }
            .fail { view.onFail(it) }
            .launch()
    }
}
