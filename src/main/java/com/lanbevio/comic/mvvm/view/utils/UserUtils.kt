/*
 * Answers VIP questions about a user, by default Constant.user. VIP means isVip 1, super VIP also
 * needs vipLevel 7, and the eternity checks add isEternity 1. refreshUser installs a new user by
 * setting the token header, saving the user and posting the bean to Constant.userInfo, whose
 * observers, such as the VIP page, then rebuild.
 */
package com.lanbevio.comic.mvvm.view.utils

import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.SharedPreferencesUtils
import com.melvitix.tools.utils.requestHeaders

object UserUtils {
    private const val SVIP_LEVEL = 7

    /**
     * Relies on UserInfo equality; two nulls count as unchanged.
     */
    fun userInfoIsChange(userInfo: UserInfo?, userInfo2: UserInfo?): Boolean = userInfo != userInfo2

    fun isVip(userInfo: UserInfo? = Constant.user): Boolean = userInfo?.isVip == 1

    fun isSuperVip(userInfo: UserInfo?): Boolean = isVip(userInfo) && userInfo?.vipLevel == SVIP_LEVEL

    fun isSVip(userInfo: UserInfo? = Constant.user): Boolean = isSuperVip(userInfo)

    fun isOrdinaryVip(userInfo: UserInfo? = Constant.user): Boolean = isVip(userInfo) && !isSuperVip(userInfo)

    fun isEternityOrdinaryVip(): Boolean = isOrdinaryVip() && Constant.user?.isEternity == 1

    fun isEternitySVip(): Boolean = isSVip() && Constant.user?.isEternity == 1

    /**
     * A signed-in user who is not VIP.
     */
    fun getRegularUsers(): Boolean = Constant.user != null && !isVip()

    /**
     * Makes the user the signed-in one: stored, saved for the next start, and its token sent with
     * every request.
     */
    fun refreshUser(bean: Bean<UserInfo>) {
        bean.data?.token?.let { requestHeaders["token"] = it }
        bean.data?.let { SharedPreferencesUtils.put(USER_KEY, it) }
        Constant.userInfo.post(bean)
    }

    const val USER_KEY = "user"
}
