/*
 * Holds an order reply with payType, orderSN and a nullable nested url.
 */
package com.dratedor.pay

data class OrderResponse(
    var payType: String? = null,
    var orderSN: String? = null,
    var data: OrderResponseData? = null
) {

    data class OrderResponseData(
        var url: String? = null
    )

}
