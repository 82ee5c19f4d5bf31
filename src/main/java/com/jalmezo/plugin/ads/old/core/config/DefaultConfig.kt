/*
 * Default Config whose companion factories build three variants: no cache, SUCCESS cache or ALL
 * cache. The last two take their expiry from the caller.
 */
package com.jalmezo.plugin.ads.old.core.config

import com.jalmezo.plugin.ads.old.core.common.Type

data class DefaultConfig(
    override val id: String,
    override val type: Type,
    override val cache: CacheConfig? = null
) : Config {
    companion object {
        @JvmStatic
        fun noCache(id: String, type: Type): DefaultConfig {
            return DefaultConfig(
                id, type, null
            )
        }

        @JvmStatic
        fun successful(id: String, type: Type, expireTime: Long): DefaultConfig {
            // The cache key is the config id, so configs that share an id also share a cache key.
            return DefaultConfig(
                id, type, DefaultCacheConfig.successful(id, expireTime)
            )
        }

        @JvmStatic
        fun all(id: String, type: Type, expireTime: Long): DefaultConfig {
            return DefaultConfig(
                id, type, DefaultCacheConfig.all(id, expireTime)
            )
        }
    }
}
