package com.lanbevio.comic.constant

import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.CheckoutCounter
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.melvitix.tools.base.BaseLiveData
import com.melvitix.tools.bean.Bean

/**
 * The session state of the process.
 */
object Constant {
    val userInfo = BaseLiveData<Bean<UserInfo>>()

    /**
     * The signed-in user, null when signed out.
     */
    val user: UserInfo?
        get() = userInfo.value?.data

    val userId: String
        get() = user?.id ?: ""

    /**
     * 1 is male.
     */
    var gender = 0

    var vipRights: VipRights? = null

    @get:JvmName("config")
    var config = AppConfig()

    fun getConfig() = config

    /**
     * The payment channels, stored by PayViewModelImpl.cashierDesk.
     */
    @get:JvmName("orderDesk")
    var orderDesk: List<CheckoutCounter>? = null

    fun getOrderDesk() = orderDesk
}
