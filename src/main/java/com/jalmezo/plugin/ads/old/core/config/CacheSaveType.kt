/*
 * Cache save policy, SUCCESS or ALL, chosen by DefaultCacheConfig's factories.
 */
package com.jalmezo.plugin.ads.old.core.config

enum class CacheSaveType {
    SUCCESS,
    ALL
}
