package com.jalmezo.plugin.task.bean

/**
 * One task of the user; status 0 is not done yet, and coin is its reward.
 */
data class TaskChildBean(
    var id: Int = 0,
    var status: Int = 0,
    var coin: Int = 0,
    var title: String? = null
)
