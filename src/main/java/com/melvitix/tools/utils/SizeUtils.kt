/*
 * Converts dp to px by the system density: 16 dp at density 2 gives 32.
 */
package com.melvitix.tools.utils

import android.content.res.Resources

object SizeUtils {
    /**
     * dp to px.
     */
    fun getPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
