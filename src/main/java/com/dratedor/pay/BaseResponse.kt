/*
 * A server reply holding a status code, an optional message and a typed payload.
 */
package com.dratedor.pay

data class BaseResponse<T>(
    var code: Int,
    var msg: String?,
    var data: T?
)
