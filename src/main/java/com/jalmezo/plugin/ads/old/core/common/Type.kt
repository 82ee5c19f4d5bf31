/*
 * Lists the supported ad formats, each paired with a lowercase string identifier.
 */
package com.jalmezo.plugin.ads.old.core.common

enum class Type(val value: String) {
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    APP_OPEN("app_open"),
    BANNER("banner"),
    REWARDED("rewarded")
}
