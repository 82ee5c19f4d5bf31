/*
 * Before any test, starts the stub server with credentials read from the app's own settings
 * resource and points the pay and API hosts at it through system properties. The test then
 * launches one activity, idles the main looper for two seconds of real time, and prints the
 * visible texts found by a depth-first walk of its window. The activity is torn down before the
 * class-level hook stops the server.
 */
package com.lanbevio.comic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The start command: with the stub server running, the Application comes up from the manifest, the
 * launcher activity (or the one the property start.activity names) opens, and what its screen shows
 * is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val settings = File("src/main/res/values/settings.xml").readText()
            // Returns the text of the first element whose name attribute matches. The !! stops the
            // start if a setting is absent.
            fun setting(name: String) = Regex("name=\"$name\"[^>]*>([^<]*)<").find(settings)!!.groupValues[1]
            server = StubServer(setting("pay_app_id"), setting("pay_iv"), setting("pay_key"))
            // Set in @BeforeClass so the properties already exist when the Application for the
            // test is created.
            System.setProperty("dratedor.pay.host", server.url())
            System.setProperty("comic.api.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A view that is not VISIBLE contributes nothing, and neither do its children. Blank texts are
     * dropped, and children are read in index order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startPrintsTheScreen() {
        val context = RuntimeEnvironment.getApplication()
        // The start.activity property, when set, overrides the launcher activity resolved from the
        // manifest.
        val name = System.getProperty("start.activity")
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!.className
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent()).setup()
        val activity = controller.get()
        // A single idle would miss work posted later, such as callbacks after server replies. So
        // the loop keeps idling every 20 ms until two seconds have passed.
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val shown = texts(activity.window.decorView)
        println("== $name")
        shown.forEach { println(it) }
        assertTrue(shown.isNotEmpty())
        // Tears the activity down in lifecycle order before the server is stopped.
        controller.pause().stop().destroy()
    }
}
