/*
 * Plain CacheConfig value. The companion factories fix the save type, so callers, including Java
 * through @JvmStatic, can build one without naming CacheSaveType.
 */
package com.jalmezo.plugin.ads.old.core.config

data class DefaultCacheConfig(
    override val key: String,
    override val type: CacheSaveType,
    override val expireTime: Long
) : CacheConfig {

    companion object {
        @JvmStatic
        fun successful(key: String, expireTime: Long): DefaultCacheConfig {
            return DefaultCacheConfig(
                key, CacheSaveType.SUCCESS, expireTime
            )
        }
        @JvmStatic
        fun all(key: String, expireTime: Long) : DefaultCacheConfig {
            return DefaultCacheConfig(
                key, CacheSaveType.ALL, expireTime
            )
        }
    }
}
