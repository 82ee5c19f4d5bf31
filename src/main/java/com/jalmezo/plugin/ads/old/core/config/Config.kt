/*
 * Identifies an item by id and Type, with optional cache settings.
 */
package com.jalmezo.plugin.ads.old.core.config

import com.jalmezo.plugin.ads.old.core.common.Type

interface Config {
    val id: String
    val type: Type
    val cache: CacheConfig?
}
