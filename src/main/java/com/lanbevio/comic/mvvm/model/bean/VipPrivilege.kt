package com.lanbevio.comic.mvvm.model.bean

/**
 * One VIP right as a row shows it; highlight marks the SVIP ones.
 */
data class VipPrivilege(
    var text: String,
    var icon: Int,
    var highlight: Boolean
)
