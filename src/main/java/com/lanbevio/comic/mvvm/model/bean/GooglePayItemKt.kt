package com.lanbevio.comic.mvvm.model.bean

import com.lanbevio.comic.constant.Constant
import com.melvitix.tools.base.BaseExtension
import com.dratedor.pay.DrateDorPay
import com.dratedor.pay.OrderRequest

/**
 * details uses the comicId argument, not the item's own comicId. An isRenewal of 1 selects
 * "subs"; any other value selects "inapp".
 */
fun GooglePayItem.transformOrder(comicId: String? = null) = OrderRequest(
    order = orderSn,
    payType = payType,
    subject = productId,
    currency = currency,
    money = money,
    userId = Constant.userId,
    productType = if (isRenewal == 1) DrateDorPay.GOOGLE_PRODUCT_TYPE_SUBS else DrateDorPay.GOOGLE_PRODUCT_TYPE_INAPP,
    details = with(BaseExtension) { mapOf("comicId" to comicId).asJson() }
)
