package com.jalmezo.plugin.task

import com.melvitix.tools.utils.ActivityUtils
import com.melvitix.tools.utils.showDefaultToast

object TaskToast {
    /**
     * Shows a finished task: its title and what it gave.
     */
    fun show(title: String, content: String?) {
        ActivityUtils.application.showDefaultToast(listOfNotNull(title, content).joinToString("\n"))
    }
}
