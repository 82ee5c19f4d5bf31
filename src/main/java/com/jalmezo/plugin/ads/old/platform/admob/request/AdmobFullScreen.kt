/*
 * Shared show and destroy logic for the AdMob full-screen wrappers. show matches the held value
 * against app-open, interstitial, rewarded and rewarded-interstitial ads, attaches the paid
 * listener and one shared content callback, and shows the ad. The two rewarded kinds also forward
 * the reward type and amount. The content callback relays clicks and show events, and after a
 * dismissal or a failed show it calls destroy. destroy repeats the same type match to clear both
 * listeners before the base teardown.
 */
package com.jalmezo.plugin.ads.old.platform.admob.request

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.jalmezo.plugin.ads.old.platform.admob.common.AdmobCompat

abstract class AdmobFullScreen<AD> : AdmobCompat<AD>() {

    /**
     * One callback object per wrapper, reused for whichever ad type is held.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() = defaultCallback.onClicked(this@AdmobFullScreen)
        override fun onAdDismissedFullScreenContent() {
            defaultCallback.onDismissedFullScreen(this@AdmobFullScreen)
            // Forwarding happens first, then the listeners are cleared through this wrapper's
            // destroy.
            this@AdmobFullScreen.destroy()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Only the error code is passed on; the message is dropped.
            defaultCallback.onFailedToShowFullScreen(this@AdmobFullScreen, adError.code)
            this@AdmobFullScreen.destroy()
        }

        override fun onAdShowedFullScreenContent() {
            defaultCallback.onShowedFullScreen(this@AdmobFullScreen)
        }
    }

    override fun show(activity: Activity) {
        // If nothing is loaded, or the value is another type, the else branch returns without
        // showing anything or reporting anything.
        when (val value = valueOrNull) {
            is AppOpenAd -> value.apply {
                onPaidEventListener = paidEvent
                fullScreenContentCallback = this@AdmobFullScreen.fullScreenCallback
            }.show(activity)

            is InterstitialAd -> value.apply {
                onPaidEventListener = paidEvent
                fullScreenContentCallback = this@AdmobFullScreen.fullScreenCallback
            }.show(activity)

            is RewardedAd -> value.apply {
                onPaidEventListener = paidEvent
                fullScreenContentCallback = this@AdmobFullScreen.fullScreenCallback
            }.show(activity) {
                // The reward's type and amount come from the RewardItem the SDK passes to the show
                // lambda.
                defaultCallback.onRewarded(this@AdmobFullScreen, it.type, it.amount)
            }

            is RewardedInterstitialAd -> value.apply {
                onPaidEventListener = paidEvent
                fullScreenContentCallback = this@AdmobFullScreen.fullScreenCallback
            }.show(activity) {
                defaultCallback.onRewarded(this@AdmobFullScreen, it.type, it.amount)
            }

            else -> Unit
        }
    }

    override fun destroy() {
        // Each SDK type is matched separately, in the same way as in show, to null its paid and
        // content listeners.
        when (val value = valueOrNull) {
            is AppOpenAd -> value.apply {
                onPaidEventListener = null
                fullScreenContentCallback = null
            }

            is InterstitialAd -> value.apply {
                onPaidEventListener = null
                fullScreenContentCallback = null
            }

            is RewardedAd -> value.apply {
                onPaidEventListener = null
                fullScreenContentCallback = null
            }

            is RewardedInterstitialAd -> value.apply {
                onPaidEventListener = null
                fullScreenContentCallback = null
            }

            else -> Unit
        }
        // Base teardown comes after the listeners are cleared, so valueOrNull is still set during
        // the match.
        super.destroy()
    }
}
