package com.dratedor.pay

/**
 * @param time 发生事件时间
 */
data class BaseEvent(
    var appSN: String?,
    var mpsSN: String?,
    var event: String?,
    var desc: String?,
    var time: Long
)
