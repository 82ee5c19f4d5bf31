/*
 * A plain screen titled with the gold-coins string and showing no content.
 */
package com.lanbevio.comic.mvvm.view.activity

import com.lanbevio.comic.R

class WalletActivity : PlainActivity() {
    override val title: String
        get() = getString(R.string.my_gold_coins)
}
