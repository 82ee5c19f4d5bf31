package stubserver

import android.os.Looper
import com.lanbevio.comic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stub server on a free port with the app's settings, and the settings that point the app at it. */
fun startServer(): StubServer {
    val context = RuntimeEnvironment.getApplication()
    val server = StubServer(context.getString(R.string.pay_app_id), context.getString(R.string.pay_iv), context.getString(R.string.pay_key))
    System.setProperty("dratedor.pay.host", server.url())
    System.setProperty("comic.api.url", server.url())
    return server
}

/** Runs the main looper until value gives something, for at most ten seconds. */
fun <T> await(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(5)
    }
    throw AssertionError("timed out")
}

/** Runs a suspending block off the main thread while the main looper keeps running. */
fun <T> awaitSuspend(block: suspend () -> T): T {
    var result: Result<T>? = null
    Thread { result = runCatching { runBlocking(Dispatchers.IO) { block() } } }.start()
    return await { result }.getOrThrow()
}
