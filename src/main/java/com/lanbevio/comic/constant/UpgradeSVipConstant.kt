package com.lanbevio.comic.constant

object UpgradeSVipConstant {
    /**
     * Set when a user became an ordinary VIP; the main screen then offers the SVIP upgrade.
     */
    var mainNeedShowDialog = false
}
