package com.melvitix.tools.utils

import android.content.Context
import android.content.SharedPreferences
import com.melvitix.tools.Const
import com.melvitix.tools.base.BaseExtension

object SharedPreferencesUtils {
    lateinit var sharedPreferences: SharedPreferences
        private set

    /**
     * Opens the app's preferences and restores the saved screenshot setting.
     */
    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        Const.screenshot = sharedPreferences.getBoolean("screenshot", false)
    }

    /**
     * Booleans and strings are stored as they are, anything else as JSON.
     */
    fun put(key: String, value: Any) {
        val editor = sharedPreferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, BaseExtension.asJson(value))
        }
        editor.apply()
    }
}
