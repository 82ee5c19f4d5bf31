/*
 * Declares the coupon calls at three layers. The model returns each server reply as a Flow of
 * Bean, the view-model interfaces start the same calls without returning anything, and the view
 * interfaces receive the finished Bean for each call. Querying coupons and getting coupons have
 * separate view and view-model pairs.
 */
package com.lanbevio.comic.mvvm.contract

import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponQuery
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponReceive
import com.melvitix.tools.bean.Bean
import kotlinx.coroutines.flow.Flow

interface CouponContract {
    interface CouponModel {
        suspend fun queryCoupon(): Flow<Bean<CouponQuery>>
        /**
         * id is nullable at this layer and in CouponGetViewModel, so a null id can be passed all
         * the way down.
         */
        suspend fun couponDetail(id: Int?): Flow<Bean<CouponDetail>>
        suspend fun getCoupon(type: Int): Flow<Bean<CouponReceive>>
    }

    interface CouponQueryView {
        fun queryCoupon(bean: Bean<CouponQuery>)
        /**
         * The empty default means a view that does not override onFail drops failures silently.
         */
        fun onFail(e: Throwable) {}
    }

    interface CouponGetView {
        fun getCoupon(bean: Bean<CouponReceive>)
        fun couponDetail(bean: Bean<CouponDetail>)
        fun onFail(e: Throwable) {}
    }

    interface CouponQueryViewModel {
        fun queryCoupon()
    }

    interface CouponGetViewModel {
        fun getCoupon(type: Int)
        fun couponDetail(id: Int?)
    }
}
