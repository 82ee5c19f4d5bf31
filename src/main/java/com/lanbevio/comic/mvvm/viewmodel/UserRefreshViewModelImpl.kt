/*
 * Connects the user screen to UserModel: init registers observers for token refreshes and the
 * shared Constant.userInfo data, then returns the model these calls use. Each refresh runs a model
 * call through launcher with success and fail handlers, and any failure goes to view.onFail. A new
 * token is posted to LiveData instead of being handed to the view directly.
 */
package com.lanbevio.comic.mvvm.viewmodel

import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.contract.UserContract
import com.lanbevio.comic.mvvm.model.UserModel
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.melvitix.tools.base.BaseLiveData
import com.melvitix.tools.base.BaseViewModel
import com.melvitix.tools.bean.Bean

class UserRefreshViewModelImpl:BaseViewModel<UserContract.UserRefreshView, UserContract.UserModel>(), UserContract.UserRefreshViewModel{

    /**
     * Carries refreshed-token responses; the observer set in init forwards each posted value to
     * view.refreshToken.
     */
    private val refreshToken: BaseLiveData<Bean<String>> =
        BaseLiveData<Bean<String>>()

    override fun init(): UserModel {
        observe(refreshToken){
            view.refreshToken(it)
        }

        observe(Constant.userInfo){
            view.refreshUser(it)
        }

        return UserModel()
    }

    override fun refreshToken(token:String) {
        launcher { model.refreshToken(token) }
            .success{
                refreshToken.post(it)
            }.fail{
                view.onFail(it)
            }
            .launch()
    }

    override fun refreshUser() {
        launcher { model.refreshUser() }
            .success {
                // Only code 200 counts as success; any other code becomes a failure carrying the
                // response message, whereas refreshUserAfterPay skips this check and passes every
                // response to the view.
                if (it.code==200) UserUtils.refreshUser(it)
                else view.onFail(Throwable(it.msg))
            }
            .fail { view.onFail(it) }
            .launch()
    }

    override fun refreshUserAfterPay() {
        launcher { model.refreshUser() }
            .success {
                view.refreshUserAfterPay(it)
            }
            .fail { view.onFail(it) }
            .launch()
    }
}
