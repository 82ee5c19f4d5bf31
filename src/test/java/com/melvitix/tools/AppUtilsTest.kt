/*
 * Robolectric tests of AppUtils against the shadow package manager and context: process name,
 * installed and system packages, market and brand stores, contact numbers, APK install through a
 * FileProvider, and opening apps or the subscriptions page. Packages and intent resolutions are
 * registered in each test through install and resolvable. Started activities are read back from
 * the shadow with nextStartedActivity, which returns null when nothing was started.
 */
package com.melvitix.tools

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ActivityInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import com.melvitix.tools.utils.AppUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Packages and resolutions registered on this shadow are what AppUtils sees when it queries
     * the package manager.
     */
    private val packages = shadowOf(context.packageManager)

    /**
     * Answers every query with the same two rows of id, number and name, using the projection the
     * caller passed; MatrixCursor needs one value per column, so the rows fit only a projection of
     * exactly three columns. Writes change nothing.
     */
    class ContactsProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                addRow(arrayOf(1, "+86 138-0000-0000", "Li"))
                addRow(arrayOf(2, "0812 3456", "Ana"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Registers a package whose ApplicationInfo carries the given flags, so FLAG_SYSTEM marks it
     * as a system app.
     */
    private fun install(name: String, flags: Int = 0) {
        packages.installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
        })
    }

    /**
     * Makes the intent resolve to a Main activity in the given package, so handler queries for
     * that intent return it.
     */
    private fun resolvable(intent: Intent, packageName: String) {
        packages.addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" }
        })
    }

    @Test
    fun processPackagesAndSystemApps() {
        // Under Robolectric the process name is the application's package name.
        assertEquals(context.packageName, AppUtils.getProcessName(context))
        install("com.android.vending", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.reader")
        assertTrue(AppUtils.getInstalledPackages(context).any { it.packageName == "com.example.reader" })
        assertTrue(AppUtils.isSystemApp(context, "com.android.vending"))
        assertFalse(AppUtils.isSystemApp(context, "com.example.reader"))
        // An unknown package must let PackageManager.NameNotFoundException escape from
        // isSystemApp; returning normally fails the test.
        try {
            AppUtils.isSystemApp(context, "com.example.absent")
            throw AssertionError("no NameNotFoundException")
        } catch (expected: PackageManager.NameNotFoundException) {
        }
        // Only the package that resolves the market details intent is reported as a store.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=")).addCategory(Intent.CATEGORY_DEFAULT)
        resolvable(market, "com.android.vending")
        assertEquals(listOf("com.android.vending"), AppUtils.getInstalledMarketPkgs(context))
    }

    @Test
    fun contactNumbersLoseSpacesDashesAndCountryCode() {
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        val contacts = AppUtils.getContact(context)
        // Spaces and dashes are removed and the leading +86 is dropped, while a number without a
        // country code keeps its leading zero.
        assertEquals(listOf("Li" to "13800000000", "Ana" to "08123456"), contacts.map { it.name to it.phone })
    }

    @Test
    fun storeFollowsTheBrandAndSkipStorePinsIt() {
        // Build.BRAND is a static field, so it is overwritten by reflection; a brand with a known
        // store maps to that store's package, and an unknown brand gives null.
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "Xiaomi")
        assertEquals("com.xiaomi.market", AppUtils.getStorePackageName())
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "samsung")
        assertNull(AppUtils.getStorePackageName())
        val app = shadowOf(context)
        AppUtils.skipStore(context, "com.xiaomi.market")
        val intent = app.nextStartedActivity
        // skipStore opens the market details page for this app, pinned to the given store package.
        assertEquals("market://details?id=${context.packageName}" to "com.xiaomi.market", intent.data.toString() to intent.`package`)
        // checkActivities(true) makes startActivity throw for intents nothing resolves, so the
        // test passing shows skipStore keeps that from escaping and starts nothing.
        app.checkActivities(true)
        AppUtils.skipStore(context, "com.example.nostore")
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun installOpensTheApkThroughTheFileProvider() {
        val apk = File(context.cacheDir, "update.apk").apply { writeText("apk") }
        AppUtils.install(context, apk)
        val intent = shadowOf(context).nextStartedActivity
        // The URI uses the authority formed from the package name plus .fileprovider and the cache
        // path, and the intent grants read permission on it.
        assertEquals("content://${context.packageName}.fileprovider/cache/update.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun openAppOnlyStartsAnInstalledTarget() {
        // Before any handler is registered the link resolves to nothing and openApp returns false;
        // once a browsable handler exists, both isInstall and openApp succeed and the link is
        // started.
        assertFalse(AppUtils.openApp(context, "comic://open"))
        val target = Intent.parseUri("comic://open", Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
        resolvable(target, "com.example.comic")
        assertTrue(AppUtils.isInstall(context, target))
        assertTrue(AppUtils.openApp(context, "comic://open"))
        assertEquals("comic://open", shadowOf(context).nextStartedActivity.data.toString())
    }

    @Test
    fun googleStoreOpensOnlyWhenSomethingHandlesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Without a handler for the subscriptions URL nothing is started; once it resolves, the
        // same call opens exactly that URL.
        AppUtils.skipGoogleStore(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        val subscriptions = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        resolvable(subscriptions, "com.android.vending")
        AppUtils.skipGoogleStore(activity)
        assertEquals(subscriptions.data, shadowOf(activity).nextStartedActivity.data)
    }
}
