package com.lanbevio.comic.mvvm.view.activity

/**
 * The comic a card opens: its name, and its summary.
 */
class ComicDetailActivity : PlainActivity() {
    override val title: String
        get() = intent.getStringExtra("name").orEmpty()

    override val content: String
        get() = intent.getStringExtra("summary").orEmpty()
}
