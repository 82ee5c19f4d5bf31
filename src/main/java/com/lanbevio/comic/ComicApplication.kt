/*
 * Sets up the process once at launch: shared helpers, the database, the task and payment clients,
 * and the Google Pay listeners. It then restores the saved user and fetches remote config in the
 * background. Purchase results leave as events or toasts, so the screens that listen for them need
 * nothing from this class.
 */
package com.lanbevio.comic

import android.app.Application
import com.dratedor.pay.DrateDorPay
import com.google.gson.Gson
import com.jalmezo.plugin.task.TaskManager
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.model.api.ApiUrl
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.room.DatabaseManager
import com.lanbevio.comic.mvvm.view.utils.GooglePayUtil
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.view.utils.log
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.event.EventUtils
import com.melvitix.tools.utils.ActivityUtils
import com.melvitix.tools.utils.SharedPreferencesUtils
import com.melvitix.tools.utils.createRetrofit
import com.melvitix.tools.utils.showDefaultToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ComicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // These helpers are set up first because the Google Pay callbacks below read the current
        // activity and the user restore reads shared preferences.
        ActivityUtils.init(this)
        SharedPreferencesUtils.init(this)
        DatabaseManager.initDB(this)
        // This must run before anything observes TaskManager's comment task or completes a task,
        // since TaskManager's API field is set only here.
        TaskManager.init(ApiUrl().baseUrl)
        DrateDorPay.init(this, getString(R.string.pay_app_id), getString(R.string.pay_iv), getString(R.string.pay_key), getString(R.string.pay_env))
        // Purchases to verify reach the VIP page as events 137 (just bought) and 139 (found
        // unconsumed); failures and cancels are told to the user.
        GooglePayUtil.init(
            this,
            success = { purchase, _ -> EventUtils.post(BaseEvent(137, purchase)) },
            fail = { ActivityUtils.currentActivity?.showDefaultToast(it) },
            cancel = { ActivityUtils.currentActivity?.showDefaultToast(getString(R.string.pay_cancelled)) },
            needConsume = { EventUtils.post(BaseEvent(139, it)) }
        )
        // The user saved at the last sign-in is signed in again.
        SharedPreferencesUtils.sharedPreferences.getString(UserUtils.USER_KEY, null)?.let {
            // The stored JSON is parsed back into a UserInfo and wrapped in a code-200 bean, the
            // same shape a server reply has.
            UserUtils.refreshUser(Bean(200, "", Gson().fromJson(it, UserInfo::class.java)))
        }
        loadConfig()
    }

    /**
     * Runs on the main scope with the network call on IO. Constant.config is replaced only on code
     * 200 with data, so any failure keeps the default AppConfig and is only logged.
     */
    private fun loadConfig() = MainScope().launch {
        try {
            val bean = withContext(Dispatchers.IO) {
                createRetrofit(ApiUrl().baseUrl).create(ApiUrl.User::class.java).config()
            }
            if (bean.code == 200) bean.data?.let { Constant.config = it }
        } catch (e: Exception) {
            log("config onFail = ${e.message}")
        }
    }
}
