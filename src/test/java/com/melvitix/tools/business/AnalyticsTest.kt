/*
 * Tests for the app's analytics helpers, checked through the event lists that AppLog, the Kochava
 * Events instance and FirebaseAnalytics hold here, each entry a "name {json}" string. The @Before
 * step initialises ActivityUtils and empties all three lists, so each test sees only its own
 * events, in the order sent. The tests show which event name each helper overload logs under, and
 * how a payment fans out to all three trackers.
 */
package com.melvitix.tools.business

import com.bytedance.applog.AppLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.kochava.tracker.events.Events
import com.melvitix.tools.utils.ActivityUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * A getter, not a stored value, so each use asks getInstance for the events list afresh.
     */
    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events

    @Before
    fun clear() {
        ActivityUtils.init(RuntimeEnvironment.getApplication())
        listOf(AppLog.events, Events.getInstance().sent, firebase).forEach { it.clear() }
    }

    /**
     * Splits at the first space: the name before it, the JSON after, parsed so numbers compare as
     * numbers; "purchase {\"value\":4.99}" gives ("purchase", {value: 4.99}).
     */
    private fun parse(entry: String) = entry.substringBefore(' ') to JSONObject(entry.substringAfter(' '))

    @Test
    fun volcanoEventsReachAppLogUnderTheirNames() {
        VolcanoUtils.pageShow(mapOf("a" to "1"))
        VolcanoUtils.pageShow("coinOffPageShow", "showSuccess")
        VolcanoUtils.pageClick(mapOf("b" to "2"))
        VolcanoUtils.pageClick("readUpgradePageClick", "quitUpdate")
        VolcanoUtils.readPageShow(mapOf("c" to "3"))
        VolcanoUtils.readPageClick("d", "4")
        VolcanoUtils.login(mapOf("e" to "5"))
        VolcanoUtils.login("f", "6")
        VolcanoUtils.taskClick("g", "7")
        // The map and key/value overloads of one helper log under the same event name, but login's
        // two forms split into login and loginSuccess.
        assertEquals(
            listOf(
                """TestPageShow {"a":"1"}""", """TestPageShow {"coinOffPageShow":"showSuccess"}""",
                """TestPageClick {"b":"2"}""", """TestPageClick {"readUpgradePageClick":"quitUpdate"}""",
                """TestReadPageShow {"c":"3"}""", """TestReadPageClick {"d":"4"}""",
                """login {"e":"5"}""", """loginSuccess {"f":"6"}""", """taskList {"g":"7"}"""
            ),
            AppLog.events
        )
    }

    @Test
    fun paySuccessAlsoReachesFirebaseAndKochavaAsAPurchase() {
        VolcanoUtils.paySuccess(mapOf("payLocation" to "vipPage", "packPrice" to "4.99", "currency" to "USD"))
        // With packPrice "free" both purchase events still carry a number: price and value come
        // out as 0.0.
        VolcanoUtils.paySuccess("packPrice", "free")
        assertEquals("""TestPaySuccess {"payLocation":"vipPage","packPrice":"4.99","currency":"USD"}""", AppLog.events[0])
        val (name, purchase) = parse(Events.getInstance().sent[0])
        assertEquals("PURCHASE", name)
        // The string "4.99" arrives as the number 4.99, and payLocation is renamed: name for
        // Kochava, item_name for Firebase.
        assertEquals(listOf("vipPage", 4.99, "USD"), listOf(purchase["name"], purchase["price"], purchase["currency"]))
        assertEquals(0.0, parse(Events.getInstance().sent[1]).second.getDouble("price"), 0.0)
        val (firebaseName, params) = parse(firebase[0])
        assertEquals("purchase", firebaseName)
        assertEquals(listOf(4.99, "USD", "vipPage"), listOf(params["value"], params["currency"], params["item_name"]))
        assertEquals(0.0, parse(firebase[1]).second.getDouble("value"), 0.0)
    }

    @Test
    fun kochavaPageShowSendsItsDictionaryUnderTheEventName() {
        // Without an event name the dictionary goes under pageShow; a leading name replaces it.
        KOCHAVAEventUtils.pageShow(mutableMapOf("a" to "1"))
        KOCHAVAEventUtils.pageShow("minePage", mutableMapOf("b" to "2"))
        KOCHAVAEventUtils.pageShow("c", "3")
        KOCHAVAEventUtils.pageShow("vipPage", "d", "4")
        assertEquals(
            listOf("""pageShow {"a":"1"}""", """minePage {"b":"2"}""", """pageShow {"c":"3"}""", """vipPage {"d":"4"}"""),
            Events.getInstance().sent
        )
    }
}
