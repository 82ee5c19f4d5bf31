/*
 * One comment from the payment comments call, which returns these grouped in nested lists.
 */
package com.lanbevio.comic.mvvm.model.bean

data class VipComment(
    var avatar: String? = null,
    var nickname: String? = null,
    var content: String? = null
)
