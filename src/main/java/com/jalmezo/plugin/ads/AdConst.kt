/*
 * Holds the ads plugin's app identifier as a compile-time constant.
 */
package com.jalmezo.plugin.ads

object AdConst {

    const val AppId = "ca-app-pub-0000000000000000~0000000000"
    private const val debug = false
}
