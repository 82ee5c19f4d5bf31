/*
 * A plain screen titled with the feedback string and showing no content.
 */
package com.lanbevio.comic.mvvm.view.activity

import com.lanbevio.comic.R

class FaceBackActivity : PlainActivity() {
    override val title: String
        get() = getString(R.string.feedback)
}
