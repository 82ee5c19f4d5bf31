/*
 * A plain screen titled with the set-up string and showing no content.
 */
package com.lanbevio.comic.mvvm.view.activity

import com.lanbevio.comic.R

class SettingActivity : PlainActivity() {
    override val title: String
        get() = getString(R.string.set_up_title)
}
