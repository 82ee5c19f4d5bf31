package com.melvitix.tools

object Const {
    /**
     * Screenshots allowed: activities then open without FLAG_SECURE.
     */
    var screenshot = false
}
