/*
 * Every public method goes through start(), which builds an Intent for the target activity, always
 * adds the from extra, then applies that method's own extras.
 */
package com.lanbevio.comic.mvvm.view.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanbevio.comic.mvvm.model.bean.BannerInfo
import com.lanbevio.comic.mvvm.view.activity.ComicDetailActivity
import com.lanbevio.comic.mvvm.view.activity.LoginActivity
import com.lanbevio.comic.mvvm.view.activity.VipActivityV3
import com.lanbevio.comic.mvvm.view.activity.WalletActivity
import com.melvitix.tools.utils.ActivityUtils

/**
 * Opens the app's screens from the activity in front, each told which page it was opened "from".
 */
object SkipUtil {

    private fun start(target: Class<out Activity>, from: String, extras: Intent.() -> Unit = {}) {
        // The front activity is preferred so the new screen joins its task; with none, the
        // application context is used.
        val context: Context = ActivityUtils.currentActivity ?: ActivityUtils.application
        val intent = Intent(context, target).putExtra("from", from).apply(extras)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun skipLoginActivity(from: String) = start(LoginActivity::class.java, from)

    fun skipWalletActivity(from: String) = start(WalletActivity::class.java, from)

    fun skipVipActivity(from: String, comicId: String? = null) = start(VipActivityV3::class.java, from) {
        // A null comicId is still put, as a null String extra.
        putExtra("comicId", comicId)
    }

    fun skip(info: BannerInfo, from: String) = start(ComicDetailActivity::class.java, from) {
        putExtra("bookId", info.bookId)
        putExtra("name", info.name)
        putExtra("summary", info.summary)
    }
}
