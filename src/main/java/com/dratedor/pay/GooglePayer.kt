package com.dratedor.pay

inline val BaseResponse<*>.ok: Boolean
    get() = code == 0
