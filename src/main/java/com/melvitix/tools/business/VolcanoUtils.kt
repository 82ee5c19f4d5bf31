package com.melvitix.tools.business

import com.bytedance.applog.AppLog
import com.melvitix.tools.base.BaseExtension
import com.melvitix.tools.utils.log
import org.json.JSONObject

object VolcanoUtils {

    fun pageShow(map: Map<String, String>) {
        uploadLog("TestPageShow", map)
    }

    /**
     * The map is returned so the caller can reuse the exact pair it just reported.
     */
    fun pageShow(string: String, value: String): Map<String, String> {
        val temp = mapOf(string to value)
        uploadLog("TestPageShow", temp)
        return temp
    }

    fun readPageShow(map: Map<String, String>) {
        uploadLog("TestReadPageShow", map)
    }

    fun readPageClick(map: Map<String, String>) {
        uploadLog("TestReadPageClick", map)
    }

    fun readPageClick(string: String, value: String): Map<String, String> {
        val temp = mapOf(string to value)
        uploadLog("TestReadPageClick", temp)
        return temp
    }

    fun pageClick(map: Map<String, String>) {
        uploadLog("TestPageClick", map)
    }

    fun pageClick(string: String, value: String): Map<String, String> {
        val temp = mapOf(string to value)
        uploadLog("TestPageClick", temp)
        return temp
    }

    /**
     * The same single-pair map also goes to Firebase and Kochava. Kochava reads packPrice,
     * currency and payLocation, so one pair can fill at most one of them.
     */
    fun paySuccess(string: String, value: String): Map<String, String> {
        val temp = mapOf(string to value)
        uploadLog("TestPaySuccess", temp)
        FirebaseEventUtils.firebasePaySuccess(temp)
        KOCHAVAEventUtils.paySuccess(temp.toMutableMap())
        return temp
    }

    fun paySuccess(map: Map<String, String>) {
        uploadLog("TestPaySuccess", map)
        FirebaseEventUtils.firebasePaySuccess(map)
        KOCHAVAEventUtils.paySuccess(map.toMutableMap())
    }

    fun login(map: Map<String, String>) {
        uploadLog("login", map)
    }

    /**
     * This overload sends "loginSuccess", while the map overload sends "login", so the two land
     * under different event names.
     */
    fun login(string: String, value: String): Map<String, String> {
        val temp = mapOf(string to value)
        uploadLog("loginSuccess", temp)
        return temp
    }

    fun taskClick(map: Map<String, String>) {
        uploadLog("taskList", map)
    }

    fun taskClick(string: String, value: String): Map<String, String> {
        val temp = mapOf(string to value)
        uploadLog("taskList", temp)
        return temp
    }

    /**
     * AppLog.onEventV3 takes a JSONObject, so the map is copied into one. The log line only
     * appears when LogUtils.isDebug is true.
     */
    private fun uploadLog(eventName: String, map: Map<String, String>) {
        val json = JSONObject()
        map.forEach { (k, v) ->
            json.put(k, v)
        }
        log(BaseExtension.asJson(json))
        AppLog.onEventV3(eventName, json)
    }
}
