/*
 * Carries a payment outcome: a required status plus optional details, pay type and order ids.
 */
package com.dratedor.pay

data class PayResult(
    var payStatus: Int,
    var details: Details? = null,
    var payType: String? = null,
    var clientOrderId: String? = null,
    var serverOrderId: String? = null
) {

    data class Details(
        var code: Int = 0,
        var msg: String? = null
    )

}
