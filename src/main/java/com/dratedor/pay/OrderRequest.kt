/*
 * Holds one order's fields as strings; the last four are optional and default to null.
 */
package com.dratedor.pay

data class OrderRequest(
    var order: String,
    var payType: String,
    var subject: String,
    var currency: String,
    var money: String,
    var userId: String,
    var productType: String? = null,
    var googleProductType: String? = null,
    var username: String? = null,
    var details: String? = null,
)
