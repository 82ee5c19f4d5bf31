/*
 * Hosts a payment page in a WebView and reports its outcome to DrateDorPay when the activity
 * finishes. onCreate reads the payment type, page URL and both order ids from the launching
 * extras, then loads the page. The WebViewClient keeps http and https inside the WebView and hands
 * intent: and other schemes to installed apps, a market link or a fallback page. The page ends the
 * flow by calling android.finish(status) through the JavaScript bridge, and the overridden
 * finish() then passes that status with the order ids to DrateDorPay.onResult.
 */
package com.dratedor.pay.payermax

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dratedor.pay.R
import com.dratedor.pay.StatusBarUtils.setStatusBarImmersive
import com.dratedor.pay.StatusBarUtils.setStatusBarLight
import com.dratedor.pay.DrateDorPay
import com.dratedor.pay.ViewUtils.paddingTopByStatusBar

class PayerMaxWebActivity : AppCompatActivity() {

    /**
     * Each extra that is missing becomes an empty string, so the title, the loaded URL and the
     * reported ids are never null.
     */
    private val payType by lazy { intent.extras?.getString("payType") ?: "" }
    private val url by lazy { intent.extras?.getString("url") ?: "" }
    private val clientOrderId by lazy { intent.extras?.getString("clientOrderId") ?: "" }
    private val serverOrderId by lazy { intent.extras?.getString("serverOrderId") ?: "" }
    /**
     * This value is reported when the page never calls the bridge, for example when the user taps
     * the back arrow.
     */
    private var status: Int = 4
    private val webView by lazy { findViewById<WebView>(R.id.wb) }
    private val launcher: ActivityResultLauncher<Intent> by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_dratedor_pay_activity_web)
        setStatusBarImmersive()
        setStatusBarLight(true)
        val frameLayout = findViewById<FrameLayout>(R.id.fl)
        frameLayout.paddingTopByStatusBar()
        findViewById<ImageView>(R.id.iv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = payType
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            textZoom = 100
            useWideViewPort = true
        }
        // Reading the lazy property runs registerForActivityResult now, because the Activity
        // Result API only allows registration before the activity is started.
        launcher
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!TextUtils.isEmpty(url)) {
                    Uri.parse(url)?.let {
                        if("intent" == it.scheme) {
                            try {
                                val intent = Intent.parseUri(it.toString(), Intent.URI_INTENT_SCHEME)
                                if (intent != null) {
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    // Clearing component and selector leaves only the action, data
                                    // and categories to choose the target, so the page cannot name
                                    // an exact class.
                                    intent.component = null
                                    intent.selector = null
                                    val info: ResolveInfo? = packageManager.resolveActivity(
                                        intent,
                                        PackageManager.MATCH_DEFAULT_ONLY
                                    )
                                    if (info != null) {
                                        startActivity(intent)
                                        return true
                                    }
                                    val fallbackUrl =
                                        intent.getStringExtra("browser_fallback_url")
                                    if (fallbackUrl != null && !TextUtils.isEmpty(fallbackUrl)) {
                                        if (fallbackUrl.startsWith("market://")) {
                                            startAppMarketWithUrl(fallbackUrl, false)
                                        } else {
                                            view?.loadUrl(fallbackUrl)
                                        }
                                        return true
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The match is exact and case-sensitive, so only lowercase http and https
                        // stay in the WebView; every other scheme is offered to the system.
                        if (!HTTP_SCHEMES.contains(it.scheme)) {
                            startUrl(url, true)
                            return true
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.addJavascriptInterface(WebJavascriptInterface(), "android")
        webView.loadUrl(url)
    }

    /**
     * Although it is declared after onCreate, this property is set at construction, so it exists
     * before any page loads.
     */
    private val HTTP_SCHEMES = mutableListOf("http", "https")

    private fun startAppMarketWithUrl(appMarketUrl: String, forceUseGoogle: Boolean) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appMarketUrl))
            // 使用 google 应用市场打开
            if (forceUseGoogle || hasActivity(intent, "com.android.vending")) {
                // 设置包名，指定google
                intent.setPackage("com.android.vending")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // 没有对应应用市场，使用浏览器打开
            e.printStackTrace()
            // If no store app accepts the link, it is offered once more as a plain VIEW intent.
            try {
                startUrl(appMarketUrl, true)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Returns true as soon as one activity from the given package can take the intent, and false
     * for an empty list.
     */
    private fun hasActivity(intent: Intent, packageName: String): Boolean {
        var hasActivity = false
        val list = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        for (info in list) {
            if (info.activityInfo.packageName == packageName) {
                hasActivity = true
                break
            }
        }
        return hasActivity
    }

    fun startUrl(url: String?, isNewTask: Boolean) {
        // Null or empty URLs are ignored, and a failed launch is only logged, so the caller never
        // sees an exception.
        if (!TextUtils.isEmpty(url)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (isNewTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class WebJavascriptInterface {
        @JavascriptInterface
        fun finish(status: Int) {
            // The status is stored before finishing, because finish() reads it when it calls
            // onResult.
            this@PayerMaxWebActivity.status = status
            this@PayerMaxWebActivity.finish()
        }
    }

    override fun finish() {
        super.finish()
        // Every finish reports a result, whether it comes from the back arrow or from the page.
        DrateDorPay.onResult(payType, status, clientOrderId, serverOrderId)
    }

    override fun onResume() {
        super.onResume()
        // The WebView is paused and resumed together with the activity, and destroyed with it.
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

}
