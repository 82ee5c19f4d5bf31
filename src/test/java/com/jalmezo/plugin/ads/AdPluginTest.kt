/*
 * Exercises the ad plugin's request classes through AdManager under Robolectric: the class created
 * for each Type, loading, the caching rules of DefaultConfig, banner display, the full-screen
 * callbacks, and a test screen that loads ads. Every load goes through load, which attaches the
 * shared recorder, starts the load and drains the main looper before returning. The recorder turns
 * each callback into a string in events, so tests compare whole sequences in order. Cache is
 * queried by key, and the key comes from the config's cache settings.
 */
package com.jalmezo.plugin.ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.jalmezo.plugin.ads.old.core.callback.OnAdCallback
import com.jalmezo.plugin.ads.old.core.common.Ad
import com.jalmezo.plugin.ads.old.core.common.Cache
import com.jalmezo.plugin.ads.old.core.common.Result
import com.jalmezo.plugin.ads.old.core.common.Type
import com.jalmezo.plugin.ads.old.core.config.DefaultConfig
import com.jalmezo.plugin.ads.old.core.view.NativeAdView
import com.jalmezo.plugin.ads.old.platform.admob.common.AdManager
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobAppOpenAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobBannerAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobInterstitialAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobNativeAd
import com.jalmezo.plugin.ads.old.platform.admob.request.AdmobRewardedInterstitialAd
import com.lanbevio.comic.test.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdPluginTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity and an empty
     * events list.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    /**
     * Each callback is written as one string carrying its arguments, in call order, so tests can
     * compare exact lists.
     */
    private val recorder = object : OnAdCallback {
        override fun onClicked(ad: Ad) { events += "clicked" }
        override fun onDismissedFullScreen(ad: Ad) { events += "dismissed" }
        override fun onFailedToShowFullScreen(ad: Ad, code: Int) { events += "failed $code" }
        override fun onShowedFullScreen(ad: Ad) { events += "shown" }
        override fun onRewarded(ad: Ad, type: String, amount: Int) { events += "rewarded $type $amount" }
        override fun onPaidEvent(ad: Ad, micros: Long, currencyCode: String, precisionType: String) {
            events += "paid $micros $currencyCode $precisionType"
        }
    }

    /**
     * Runs every task queued on the paused main looper, which lets posted load and show callbacks
     * finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the ad together with whatever reached the load callback; result stays null if that
     * callback has not run once idle returns.
     */
    private fun load(config: DefaultConfig): Pair<Ad, Result?> {
        var result: Result? = null
        val ad = AdManager.create(config).apply { adCallback = recorder }
        ad.load(activity) { _, it -> result = it }
        idle()
        return ad to result
    }

    @Test
    fun createGivesTheRequestClassOfEachTypeAndLoadEndsInTheCallback() {
        // The expected list follows the order of Type.values(), so reordering the enum changes
        // which class each position must match.
        val classes = Type.values().map { AdManager.create(DefaultConfig.noCache("id", it)).javaClass }
        assertEquals(
            listOf(AdmobInterstitialAd::class.java, AdmobNativeAd::class.java, AdmobAppOpenAd::class.java, AdmobBannerAd::class.java, AdmobRewardedInterstitialAd::class.java),
            classes
        )
        Type.values().forEach {
            val (ad, result) = load(DefaultConfig.noCache("unit-$it", it))
            assertTrue(result is Result.Success)
            assertTrue(ad.isReady())
        }
        // An empty unit id must fail with code 1 and the message shown, and it must leave the ad
        // not ready.
        val (failed, result) = load(DefaultConfig.noCache("", Type.INTERSTITIAL))
        assertEquals(Result.Failure(1, "Invalid ad unit id"), result!!.failureOrNull())
        assertFalse(failed.isReady())
    }

    @Test
    fun cachingFollowsTheConfigsSaveType() {
        load(DefaultConfig.successful("ok", Type.INTERSTITIAL, 60_000))
        load(DefaultConfig.successful("", Type.INTERSTITIAL, 60_000))
        assertTrue(Cache.containsKey("ok"))
        // This config has an empty id, so its load fails. Its cache settings come from a
        // success-only config with key s, so nothing is stored. The all-results settings in the
        // next config store key a even though that load fails too.
        val failedOnSuccessOnly = DefaultConfig(id = "", type = Type.APP_OPEN, cache = DefaultConfig.successful("s", Type.APP_OPEN, 60_000).cache)
        load(failedOnSuccessOnly)
        assertFalse(Cache.containsKey("s"))
        val failedOnAll = DefaultConfig(id = "", type = Type.APP_OPEN, cache = DefaultConfig.all("a", Type.APP_OPEN, 60_000).cache)
        load(failedOnAll)
        assertTrue(Cache.containsKey("a"))
        // noCache stores nothing, even when the load succeeds.
        load(DefaultConfig.noCache("n", Type.INTERSTITIAL))
        assertFalse(Cache.containsKey("n"))
    }

    @Test
    fun cacheDestroysExpiredAndReplacedAds() {
        // A second successful load under the same key replaces the first, and the replaced ad
        // stops being ready.
        val (old, _) = load(DefaultConfig.successful("slot", Type.INTERSTITIAL, 60_000))
        val (newer, _) = load(DefaultConfig.successful("slot", Type.INTERSTITIAL, 60_000))
        assertFalse(old.isReady())
        assertTrue(newer.isReady())
        // With a negative lifetime the entry is already expired, so it is not kept and the ad is
        // no longer ready.
        val (expired, _) = load(DefaultConfig.successful("gone", Type.INTERSTITIAL, -1))
        assertFalse(Cache.containsKey("gone"))
        assertFalse(expired.isReady())
        // getCacheAndRemove hands back the stored ad once, then null.
        assertEquals(newer, Cache.getCacheAndRemove("slot"))
        assertNull(Cache.getCacheAndRemove("slot"))
    }

    @Test
    fun bannerShowsInsideANativeAdViewReportsPaidAndDiesOnDetach() {
        val (banner, _) = load(DefaultConfig.noCache("banner", Type.BANNER))
        val root = FrameLayout(activity)
        activity.setContentView(root)
        // show wraps the banner's AdView in a NativeAdView and adds it as the first child of root.
        banner.show(root)
        val wrapper = root.getChildAt(0) as NativeAdView
        val adView = wrapper.getChildAt(0) as AdView
        assertEquals(1, adView.childCount)
        // Showing the banner produces exactly one paid event, with 0 micros, USD and precision 0,
        // and no other callback.
        assertEquals(listOf("paid 0 USD 0"), events)
        // Removing the views detaches the banner, which empties its AdView and leaves the banner
        // not ready.
        root.removeAllViews()
        assertEquals(0, adView.childCount)
        assertFalse(banner.isReady())
    }

    @Test
    fun fullScreenAdsReportShownPaidRewardAndDismissed() {
        listOf(Type.APP_OPEN, Type.INTERSTITIAL, Type.REWARDED).forEach {
            events.clear()
            val (ad, _) = load(DefaultConfig.noCache("unit", it))
            ad.show(activity)
            idle()
            // Only the rewarded type adds a reward event, placed between paid and dismissed.
            val rewarded = if (it == Type.REWARDED) listOf("rewarded reward 1") else emptyList()
            // All four callbacks come from one show and one idle, in the order shown, paid,
            // optional reward, dismissed. The ad is not ready afterward.
            assertEquals(listOf("shown", "paid 0 USD 0") + rewarded + "dismissed", events)
            assertFalse(ad.isReady())
        }
    }

    @Test
    fun fullScreenShowFailureReportsItsCode() {
        val (ad, _) = load(DefaultConfig.noCache("unit", Type.INTERSTITIAL))
        // Finishing the activity before show makes the full-screen show fail. The only recorded
        // event is the failure with code 3.
        activity.finish()
        ad.show(activity)
        idle()
        assertEquals(listOf("failed 3"), events)
    }

    @Test
    fun testScreenLoadsABannerAndANativeAd() {
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // The clicks only queue work, and idle lets both loads finish before the containers are
        // inspected.
        screen.binding.loadBanner.performClick()
        screen.binding.loadNative.performClick()
        idle()
        val banner = screen.binding.bannerAd.getChildAt(0) as NativeAdView
        assertTrue(banner.getChildAt(0) is AdView)
        val native = screen.binding.tlv.getChildAt(0) as NativeAdView
        // The native ad's first view must be a TextView whose text is Ad.
        assertEquals("Ad", (native.getChildAt(0) as android.widget.TextView).text.toString())
    }
}
