/*
 * A plain screen titled with the open-SVIP string and showing no content.
 */
package com.lanbevio.comic.mvvm.view.activity

import com.lanbevio.comic.R

class UpdateToSVipActivity : PlainActivity() {
    override val title: String
        get() = getString(R.string.open_svip_now)
}
