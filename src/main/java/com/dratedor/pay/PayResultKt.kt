/*
 * Copies a BaseResponse's code and msg into a new PayResult.Details.
 */
@file:JvmName("PayResultKt")

package com.dratedor.pay

val BaseResponse<*>.asPayResultDetails: PayResult.Details
    get() = PayResult.Details(code, msg)
