package com.melvitix.tools.base

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.melvitix.tools.utils.ActivityUtils
import org.json.JSONObject

object BaseExtension {
    private val gson = Gson()

    /**
     * JSON text of any object; a JSONObject is already JSON and gives its own text.
     */
    fun asJson(any: Any?): String = if (any is JSONObject) any.toString() else gson.toJson(any)

    @JvmName("toJson")
    fun Any?.asJson(): String = asJson(this)

    /**
     * Runs block on the receiver; anything it throws goes to catch.
     */
    inline fun <T> T.tryCatch(catch: (Throwable) -> Unit, block: T.() -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            catch(e)
        }
    }

    fun getResColor(id: Int): Int = ContextCompat.getColor(ActivityUtils.application, id)

    /**
     * The next change of the list is shown without item animation.
     */
    fun cancelNextAnimation(rv: RecyclerView) {
        val animator = rv.itemAnimator ?: return
        rv.itemAnimator = null
        rv.post { rv.itemAnimator = animator }
    }
}
