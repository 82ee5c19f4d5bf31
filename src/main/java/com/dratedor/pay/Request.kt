/*
 * Holds one payment request: a weak activity handle, the order, an optional result callback, and
 * the server's order id.
 */
package com.dratedor.pay

data class Request(var activity: WeakReferenceActivity, var orderRequest: OrderRequest, var onResult: ((PayResult) -> Unit)? = null) {
    var serverOrderId: String? = null

    val clientOrderId: String
        get() = orderRequest.order
}
