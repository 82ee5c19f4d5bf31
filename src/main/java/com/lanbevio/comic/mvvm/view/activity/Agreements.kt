/*
 * Opens the user agreement or privacy policy page: each click reads the page address from string
 * resources and starts a view intent for it.
 */
package com.lanbevio.comic.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanbevio.comic.R

fun userAgreementClick(activity: Activity) = openPage(activity, activity.getString(R.string.user_agreement_url))

fun privacyPolicyClick(activity: Activity) = openPage(activity, activity.getString(R.string.privacy_policy_url))

private fun openPage(activity: Activity, url: String) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
