/*
 * Describes a cache entry: its key, what gets saved, and its expiry.
 */
package com.jalmezo.plugin.ads.old.core.config

interface CacheConfig {
    val key:String
    val type: CacheSaveType
    val expireTime:Long
}
