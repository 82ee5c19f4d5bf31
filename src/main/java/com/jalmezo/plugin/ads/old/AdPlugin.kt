/*
 * Declares a component that exposes an AdPluginWrapper through a read-only property.
 */
package com.jalmezo.plugin.ads.old

import com.jalmezo.plugin.ads.old.core.AdPluginWrapper

interface AdPlugin {
    val adPluginWrapper: AdPluginWrapper
}
