/*
 * Posts events on EventBus's default bus, where BaseFragment instances subscribe.
 */
package com.melvitix.tools.event

import org.greenrobot.eventbus.EventBus

object EventUtils {
    fun post(event: BaseEvent<*>) {
        EventBus.getDefault().post(event)
    }
}
