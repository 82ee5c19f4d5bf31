/*
 * Describes a payment option by its pay type and name, both nullable.
 */
package com.dratedor.pay

data class Cashier(
    var payType: String? = null,
    var name: String? = null
)
