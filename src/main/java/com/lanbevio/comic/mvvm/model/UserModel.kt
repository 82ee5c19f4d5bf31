/*
 * Wraps the server's user calls as Flows of Bean results: tourist login, token refresh, profile
 * reload and VIP rights. Each method forwards to one ApiUrl.User request. touristLogin has no
 * override, so it sits outside UserContract, and LoginActivity calls it directly on a new
 * UserModel.
 */
package com.lanbevio.comic.mvvm.model

import com.lanbevio.comic.mvvm.contract.UserContract
import com.lanbevio.comic.mvvm.model.api.ApiUrl
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.melvitix.tools.base.BaseModel
import com.melvitix.tools.base.flow
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.createRetrofit
import kotlinx.coroutines.flow.Flow

class UserModel : BaseModel<ApiUrl.User>(), UserContract.UserModel {
    override val api: ApiUrl.User =
        createRetrofit(ApiUrl().baseUrl).create(ApiUrl.User::class.java)

    /**
     * The token is sent as a form field, and the reply carries a String.
     */
    override fun refreshToken(token: String): Flow<Bean<String>> = flow {
        api.refreshToken(token)
    }

    override fun refreshUser(): Flow<Bean<UserInfo>> = flow {
        api.refreshUser()
    }

    override fun vipRights(): Flow<Bean<VipRights>> = flow {
        api.vipRights()
    }

    fun touristLogin(): Flow<Bean<UserInfo>> = flow {
        api.touristLogin()
    }
}
