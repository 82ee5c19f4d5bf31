/*
 * Null-safe Config accessors: with no cache, the key is empty, the type is null and the expiry is
 * -1.
 */
@file:JvmName("ConfigKt")

package com.jalmezo.plugin.ads.old.core.config

fun Config.cacheKeyNotEmpty() = (this.cache?.key ?: "").isNotEmpty()
fun Config.cacheKey() = this.cache?.key ?: ""
fun Config.cacheType() = this.cache?.type
fun Config.expireTime() = this.cache?.expireTime?:-1L
