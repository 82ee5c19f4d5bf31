/*
 * Sends named events to AppLog by copying a string map into a JSONObject. Each public method fixes
 * the event name and passes either its map or a one-entry map built from key and value, which the
 * key/value overloads also return for reuse. The two login overloads use different event names.
 * paySuccess also forwards the same map to FirebaseEventUtils and KOCHAVAEventUtils, whose
 * purchase event reads packPrice, currency and payLocation from it.
 */
package com.melvitix.tools.business

import com.bytedance.applog.AppLog
import com.melvitix.tools.base.BaseExtension
import com.melvitix.tools.utils.log
import org.json.JSONObject

object VolcanoUtils {

    fun pageShow(map: Map<String, String>) {
        uploadLog("TestPageShow", map)
    }

    fun pageShow(key: String, value: String): Map<String, String> {
        val map = mapOf(key to value)
        uploadLog("TestPageShow", map)
        return map
    }

    fun readPageShow(map: Map<String, String>) {
        uploadLog("TestReadPageShow", map)
    }

    fun readPageClick(map: Map<String, String>) {
        uploadLog("TestReadPageClick", map)
    }

    fun readPageClick(key: String, value: String): Map<String, String> {
        val map = mapOf(key to value)
        uploadLog("TestReadPageClick", map)
        return map
    }

    fun pageClick(map: Map<String, String>) {
        uploadLog("TestPageClick", map)
    }

    fun pageClick(key: String, value: String): Map<String, String> {
        val map = mapOf(key to value)
        uploadLog("TestPageClick", map)
        return map
    }

    fun paySuccess(key: String, value: String): Map<String, String> {
        val map = mapOf(key to value)
        uploadLog("TestPaySuccess", map)
        FirebaseEventUtils.firebasePaySuccess(map)
        // The copy is needed because KOCHAVAEventUtils.paySuccess takes a MutableMap, while mapOf
        // gives a read-only one.
        KOCHAVAEventUtils.paySuccess(map.toMutableMap())
        return map
    }

    fun paySuccess(map: Map<String, String>) {
        uploadLog("TestPaySuccess", map)
        FirebaseEventUtils.firebasePaySuccess(map)
        KOCHAVAEventUtils.paySuccess(map.toMutableMap())
    }

    fun login(map: Map<String, String>) {
        uploadLog("login", map)
    }

    fun login(key: String, value: String): Map<String, String> {
        val map = mapOf(key to value)
        uploadLog("loginSuccess", map)
        return map
    }

    fun taskClick(map: Map<String, String>) {
        uploadLog("taskList", map)
    }

    fun taskClick(key: String, value: String): Map<String, String> {
        val map = mapOf(key to value)
        uploadLog("taskList", map)
        return map
    }

    /**
     * An empty map still sends the event with an empty JSON object. The payload is logged before
     * it is sent, and log(msg) only prints when LogUtils.isDebug is set.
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
