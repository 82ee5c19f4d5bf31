/*
 * Banner config that adds an AdMob size, defaulting to the standard banner. @JvmOverloads lets
 * Java callers omit the trailing defaulted arguments.
 */
package com.jalmezo.plugin.ads.old.platform.admob.config

import com.google.android.gms.ads.AdSize
import com.jalmezo.plugin.ads.old.core.common.Type
import com.jalmezo.plugin.ads.old.core.config.CacheConfig
import com.jalmezo.plugin.ads.old.core.config.Config

data class AdmobBannerConfig @JvmOverloads constructor(
    override val id: String,
    override val type: Type,
    val bannerSize: AdSize = AdSize.BANNER,
    override val cache: CacheConfig? = null,
) : Config
