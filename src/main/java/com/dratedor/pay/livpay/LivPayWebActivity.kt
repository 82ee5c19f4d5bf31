/*
 * Shows a payment page in a WebView. The URL, title and order ids come from intent extras. Links
 * whose scheme matches a known payment app are not loaded. They are sent out as ACTION_VIEW
 * intents through a chooser. The page closes the screen through a JavaScript bridge that stores a
 * status code. Each call to finish reports payType, that status and both order ids to
 * DrateDorPay.onResult.
 */
package com.dratedor.pay.livpay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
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

class LivPayWebActivity : AppCompatActivity() {

    /**
     * Each extra falls back to an empty string when extras or the key are missing.
     */
    private val payType by lazy {
        intent.extras?.getString("payType") ?: ""
    }

    private val url by lazy {
        intent.extras?.getString("url") ?: ""
    }

    private val clientOrderId by lazy {
        intent.extras?.getString("clientOrderId") ?: ""
    }

    private val serverOrderId by lazy {
        intent.extras?.getString("serverOrderId") ?: ""
    }

    /**
     * Reported as-is unless the page supplies another value through the bridge.
     */
    private var status = 4

    private val webView by lazy {
        findViewById<WebView>(R.id.wb)
    }

    /**
     * Lazy, so registration happens on first access in onCreate; results from the external app are
     * ignored.
     */
    private val launcher: ActivityResultLauncher<Intent> by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_dratedor_pay_activity_web)
        setStatusBarImmersive()

        setStatusBarLight(true)
        
        // Pads the header container so it sits below the transparent status bar.
        findViewById<FrameLayout>(R.id.fl).paddingTopByStatusBar()

        findViewById<ImageView>(R.id.iv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = payType

        // Needed both for the page itself and for calls into the android bridge.
        webView.settings.javaScriptEnabled = true

        // 必须在 Activity 进入 STARTED 之前完成注册
        launcher

        webView.webViewClient = object : WebViewClient() {

            // The default request-based overload forwards to this String one, so scheme handling
            // applies on all API levels.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                url?.apply {
                    val packageName = when {
                        startsWith("phonepe://") -> "phonepe"
                        startsWith("paytmmp://") -> "paytmmp"
                        startsWith("gpay://") -> "gpay"
                        startsWith("com.amazon.mobile.shopping://") -> "com.amazon.mobile.shopping"
                        startsWith("mobikwik://") -> "mobikwik"
                        startsWith("freecharge://") -> "freecharge"
                        startsWith("upi://") -> "upi"
                        else -> null
                    }
                    packageName?.apply {
                        try {
                            val intent = Intent().apply {
                                action = Intent.ACTION_VIEW
                                data = Uri.parse(url)
                            }
                            val chooser = Intent.createChooser(intent,"pay with $packageName")
                            launcher.launch(chooser)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Inside packageName?.apply, this is the label string, so it becomes
                            // the log tag.
                            Log.d(this, "应用未安装")
                        }
                        // Returns true even when launching failed, so the WebView never tries to
                        // load the app scheme itself.
                        return true
                    }
                }
                // Any other URL, such as http or https, gets default WebView handling.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // Makes WebJavascriptInterface visible to page script as window.android.
        webView.addJavascriptInterface(WebJavascriptInterface(), "android")

        webView.loadUrl(url)
    }

    inner class WebJavascriptInterface {

        /**
         * Page script calls android.finish(n); bridge methods run on a WebView background thread,
         * not the main thread.
         */
        @JavascriptInterface
        fun finish(status: Int) {
            // Stored before finishing so the overridden finish reports the page's value.
            this@LivPayWebActivity.status = status
            this@LivPayWebActivity.finish()
        }
    }

    override fun finish() {
        super.finish()
        // Runs for every finish path, including the back icon, so a result is reported even
        // without a bridge call.
        DrateDorPay.onResult(payType, status, clientOrderId, serverOrderId)
    }

    override fun onResume() {
        super.onResume()
        // Forwards lifecycle so the WebView pauses and resumes with the activity.
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's native resources when the activity is destroyed.
        webView.destroy()
    }
}
