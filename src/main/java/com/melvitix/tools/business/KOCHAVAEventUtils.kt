/*
 * Reports analytics events to the Kochava tracker. paySuccess turns a string map into a purchase
 * event. The pageShow overloads send a map, or one key/value pair, as an event dictionary named
 * "pageShow" unless a name is given.
 */
package com.melvitix.tools.business

import com.kochava.tracker.events.Event
import com.kochava.tracker.events.EventType
import com.kochava.tracker.events.Events
import com.melvitix.tools.utils.log
import org.json.JSONObject

object KOCHAVAEventUtils {

    fun paySuccess(map: MutableMap<String, String>) {
        // A missing or non-numeric packPrice becomes 0.0, so "4.99" sends 4.99 and "abc" sends
        // 0.0.
        val price = map["packPrice"]?.toDoubleOrNull() ?: .0
        // toString on a missing value yields the text "null", which is then sent as the currency;
        // payLocation below follows the same rule.
        val currency = map["currency"].toString()
        log("KVA", "packPrice = $price")
        log("KVA", "currency = $currency")
        Event.buildWithEventType(EventType.PURCHASE)
            .setName(map["payLocation"].toString())
            .setPrice(price)
            .setCurrency(currency)
            .send()
    }

    fun pageShow(map: MutableMap<String, String>) {
        // Each entry becomes one string field of the event.
        Events.getInstance().sendWithDictionary("pageShow",JSONObject(map))
    }

    fun pageShow(eventName: String, map: MutableMap<String, String>) {
        Events.getInstance().sendWithDictionary(eventName,JSONObject(map))
    }

    fun pageShow(key: String, value: String) {
        Events.getInstance()
            .sendWithDictionary("pageShow", JSONObject().apply { put(key, value) })
    }

    fun pageShow(eventName: String, key: String, value: String) {
        Events.getInstance()
            .sendWithDictionary(eventName, JSONObject().apply { put(key, value) })
    }


}
