/*
 * Android helpers that read the current process, installed packages and phone contacts, and that
 * launch app stores, the package installer or other apps through intents. The object holds no
 * state besides the store package constants. getStorePackageName maps the device brand to one of
 * those constants, which can be passed to skipStore as marketPkg. openApp checks with isInstall
 * before starting anything, and skipStore swallows failures, while install and openApp let them
 * reach the caller.
 */
package com.melvitix.tools.utils

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.melvitix.tools.bean.Contact
import java.io.File
import java.net.URISyntaxException

object AppUtils {

    // 华为市场
    private const val HUAWEI_PACKAGE_NAME = "com.huawei.appmarket"

    // 小米市场
    private const val XIAOMI_PACKAGE_NAME = "com.xiaomi.market"

    // OPPO市场
    private const val OPPO_PACKAGE_NAME = "com.heytap.market"

    // VIVO市场
    private const val VIVO_PACKAGE_NAME = "com.bbk.appstore"

    /**
     * Matches this process's pid against the running app processes and returns null when no entry
     * has it.
     */
    fun getProcessName(context: Context): String? {
        val pid = android.os.Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null
    }

    fun getInstalledPackages(context: Context): MutableList<PackageInfo> =
        context.packageManager.getInstalledPackages(0)

    /**
     * 判断该应用是否是系统应用
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun isSystemApp(context: Context, packageName: String): Boolean {
        // Throws NameNotFoundException when the package is not installed or not visible to this
        // app.
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        // Any nonzero result of the FLAG_SYSTEM mask marks an app installed as part of the system
        // image.
        return (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) > 0
    }

    /**
     * 获取已安装市场PackageName列表
     */
    fun getInstalledMarketPkgs(context: Context): List<String> {
        val result = arrayListOf<String>()
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("market://details?id=")
        val pm: PackageManager = context.packageManager
        val data: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)
        if (data.isEmpty()) {
            return result
        }
        for (i in data.indices) {
            var pkgName: String? = ""
            try {
                val resolveInfo = data[i]
                val activityInfo = resolveInfo.activityInfo
                pkgName = activityInfo.packageName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Entries whose package name threw or came back empty are skipped. TextUtils.isEmpty
            // also returns true for null, so the assertion below only sees a non-empty name.
            if (TextUtils.isEmpty(pkgName)) {
                continue
            }
            result.add(pkgName!!)
        }
        return result
    }

    /**
     * Needs the READ_CONTACTS permission, otherwise the query throws SecurityException. Each phone
     * row becomes one Contact, so a person with two numbers yields two entries.
     */
    fun getContact(context: Context): MutableList<Contact> {
        val result = arrayListOf<Contact>()
        val resolver: ContentResolver = context.contentResolver
        // 获取收信人手机号以及对应的姓名
        val projection: Array<String> =
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            )
        // A null cursor yields an empty list, and a row with no number an empty phone. Columns are
        // read by projection index: 0 id, 1 number, 2 name.
        val cursor: Cursor? = resolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            null
        )
        cursor?.use { it.run {
            while (moveToNext()) {
                val id: Int = getInt(0)
                val name = getString(2)
                var phoneNumber: String = getString(1) ?: ""
                // 过滤手机号中的空格、“-”与“+86”
                phoneNumber = phoneNumber.replace(" ", "")
                phoneNumber = phoneNumber.replace("-", "")
                // Removal applies anywhere in the string: "+86 123-4567" becomes "1234567" after
                // these three replacements.
                phoneNumber = phoneNumber.replace("+86", "")
                val contact = Contact().apply {
                    this.name = name
                    this.phone = phoneNumber
                }
                result.add(contact)
            }
        } }
        return result
    }

    /**
     * 获取手机品牌对应的应用商店包名
     */
    fun getStorePackageName(): String? {
        // BRAND is upper-cased so brand strings in any letter case match; brands not listed return
        // null.
        return when (android.os.Build.BRAND.uppercase()) {
            "HUAWEI", "HONOR" -> HUAWEI_PACKAGE_NAME
            "XIAOMI", "REDMI", "BLACKSHARK" -> XIAOMI_PACKAGE_NAME
            "OPPO", "ONEPLUS", "REALME" -> OPPO_PACKAGE_NAME
            "VIVO", "IQOO" -> VIVO_PACKAGE_NAME
            else -> null
        }
    }

    /**
     * 跳转应用商店App详情页面
     */
    fun skipStore(context: Context, marketPkg: String? = null) {
        try {
            // Always opens the details page of this app, not of marketPkg.
            val marketStoreUrl = "market://details?id=" + context.packageName
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketStoreUrl))
            // A null or blank marketPkg leaves the choice of store to the system.
            if (!marketPkg.isNullOrBlank()) {
                intent.setPackage(marketPkg)
            }
            //使用非Activity的Context来直接启动Activity，启动模式需设置为FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun install(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val type = "application/vnd.android.package-archive"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val contentUri =
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            intent.setDataAndType(contentUri, type)
        } else {
            intent.setDataAndType(Uri.fromFile(file), type)
        }
        context.startActivity(intent)
    }

    @Throws(URISyntaxException::class)
    fun openApp(context: Context, scheme: String): Boolean {
        var result = true
        // A malformed scheme throws URISyntaxException here, before anything is started.
        val destinationIntent = Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME)
        destinationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        destinationIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing the component makes resolution go by action, data and category, so the URI
        // cannot name an exact activity class.
        destinationIntent.component = null
        // Returns false without starting anything when no activity matches; otherwise it returns
        // true once startActivity returns.
        if (isInstall(context, destinationIntent)) {
            context.startActivity(destinationIntent)
        } else {
            result = false
        }
        return result
    }

    fun isInstall(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY counts only activities with CATEGORY_DEFAULT, the ones startActivity
        // can reach with an implicit intent.
        val activities: List<ResolveInfo> = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return activities.size > 0
    }

    // 跳转到谷歌订阅界面
    fun skipGoogleStore(activity: FragmentActivity) {
        val url = "https://play.google.com/store/account/subscriptions"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When no app can handle the link, nothing happens and nothing is reported.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
