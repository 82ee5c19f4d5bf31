package com.lanbevio.comic.mvvm.model.bean

/**
 * A row of the Mine page menu; redType 1 shows a red dot.
 */
data class MyItemBean(
    val title: String = "",
    val icon: Int = 0,
    val redType: Int = 0
)
