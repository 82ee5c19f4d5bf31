/*
 * Implements the coupon model by forwarding each call to a Retrofit service for ApiUrl.Coupon,
 * created once when the model is constructed, using the base URL of a new ApiUrl. Each method
 * hands the library's flow helper a block whose result is the matching service call, passing
 * arguments through unchanged.
 */
package com.lanbevio.comic.mvvm.model

import com.lanbevio.comic.mvvm.contract.CouponContract
import com.lanbevio.comic.mvvm.model.api.ApiUrl
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponQuery
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponReceive
import com.melvitix.tools.base.BaseModel
import com.melvitix.tools.base.flow
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.createRetrofit
import kotlinx.coroutines.flow.Flow

class CouponModel : BaseModel<ApiUrl.Coupon>(), CouponContract.CouponModel {
    /**
     * Built eagerly at construction, so every CouponModel instance creates its own Retrofit client
     * and service.
     */
    override val api: ApiUrl.Coupon =
        createRetrofit(ApiUrl().baseUrl).create(ApiUrl.Coupon::class.java)

    override suspend fun queryCoupon(): Flow<Bean<CouponQuery>> = flow {
        api.queryCoupon()
    }

    override suspend fun couponDetail(id: Int?): Flow<Bean<CouponDetail>> = flow {
        // A null id reaches the service call as it is; no check or default is applied here.
        api.couponDetail(id)
    }

    override suspend fun getCoupon(type: Int): Flow<Bean<CouponReceive>> = flow {
        api.getCoupon(type)
    }
}
