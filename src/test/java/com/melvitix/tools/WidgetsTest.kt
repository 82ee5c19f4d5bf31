/*
 * Robolectric tests for three custom widgets: the spring pull layout, the span builder and the
 * rounded clipping layout. The layouts are measured and placed at fixed sizes through layOut, then
 * fed real framework input, touch events or a Canvas over a bitmap, while the spans are loaded
 * into a TextView. Each test checks what the widget exposes afterwards: reported offsets, span
 * ranges and styles, or drawn pixels.
 */
package com.melvitix.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import com.melvitix.tools.widget.RoundLayout
import com.melvitix.tools.widget.nestedscrolling.SpringLayout
import com.melvitix.tools.widget.span.SpanUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * EXACTLY specs plus a layout at the origin give the view precisely width by height without a
     * parent or window; tests call this before sending touches or drawing.
     */
    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    @Test
    fun pullPastTheTopReportsOverscrollRefreshesAndSettlesBack() {
        val offsets = mutableListOf<Float>()
        var refreshed = 0
        // The setters return the layout so they chain; every overscroll offset reported is kept in
        // offsets and every refresh is counted.
        val layout = SpringLayout(context).setRefreshEnabled(true).setOnRefresh { refreshed++ }.setOnOutOfBounds { offsets += it }
        val child = View(context)
        layout.addView(child)
        layOut(layout, 400, 800)
        // One timestamp serves as down time and event time of every event, so only the y positions
        // shape the gesture.
        val t = SystemClock.uptimeMillis()
        // Down at y 10, moves to 60 and 500, up at 500: a 490 px downward drag, from which the
        // test expects more than 200 px of reported offset and exactly one refresh.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        assertTrue(offsets.max() > 200f)
        assertEquals(1, refreshed)
        // One second of looper time lets the settle-back run to its end, after which the last
        // reported offset and the child's translationY are both 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, child.translationY)
        assertEquals(0f, offsets.last())
    }

    @Test
    fun clickablePartCallsItsClickAndFontStyleRestylesItsSubstring() {
        var clicked = ""
        val text = with(SpanUtils) {
            // "User agreement" is 14 characters, so after two spaces "Privacy policy" starts at
            // 16; it ends at 30, and after ", " the price "5.99" spans 32 to 36.
            toSpannableString("User agreement  Privacy policy, 5.99") {
                setOnClick("Privacy policy") { clicked = "privacy" }
                // Of the positional arguments, 28f becomes the AbsoluteSizeSpan size and
                // Typeface.BOLD the StyleSpan style checked below; single() there also proves this
                // call adds just one AbsoluteSizeSpan.
                setFontStyle("5.99", 0, false, false, null, 28f, Typeface.BOLD, null, false)
            }
        }
        val textView = TextView(context)
        SpanUtils.load(text, textView)
        val spanned = textView.text as Spanned
        // single() fails if load left any ClickableSpan besides the one for "Privacy policy".
        val click = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single()
        assertEquals(16, spanned.getSpanStart(click))
        click.onClick(textView)
        assertEquals("privacy", clicked)
        val size = spanned.getSpans(0, spanned.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(32 to 36, spanned.getSpanStart(size) to spanned.getSpanEnd(size))
        assertEquals(28, size.size)
        assertEquals(Typeface.BOLD, spanned.getSpans(32, 36, StyleSpan::class.java).single().style)
    }

    /**
     * Native graphics mode makes Canvas calls draw real pixels into the bitmap, which getPixel
     * needs to see the clip.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun roundLayoutReadsItsAttributesAndClipsToTheShape() {
        // Values are given as raw strings; rl_radius sets every corner and rl_radius_top_left
        // overrides one, giving 40, 20, 20, 20.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.rl_is_circle, "false")
            .addAttribute(R.attr.rl_radius, "20px")
            .addAttribute(R.attr.rl_radius_top_left, "40px")
            .addAttribute(R.attr.rl_border_width, "2px")
            .addAttribute(R.attr.rl_border_color, "#FF0000")
            .addAttribute(R.attr.rl_shadow_width, "3px")
            .build()
        val layout = RoundLayout(context, attrs)
        assertFalse(layout.isCircle)
        assertEquals(listOf(40f, 20f, 20f, 20f), listOf(layout.radiusTopLeft, layout.radiusTopRight, layout.radiusBottomLeft, layout.radiusBottomRight))
        assertEquals(2f to Color.RED, layout.borderWidth to layout.borderColor)
        assertEquals(3f, layout.mShadowWidth)
        layout.setBackgroundColor(Color.BLUE)
        layOut(layout, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        // Pixel (1, 1) lies outside the 40 px top-left arc centred at (40, 40), about 55 px away,
        // so it stays transparent while the centre shows the blue background.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1))
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50))
        layout.isCircle = true
        // Erasing first keeps pixels from the rounded-rectangle draw out of the circle check.
        bitmap.eraseColor(Color.TRANSPARENT)
        layout.draw(Canvas(bitmap))
        // (98, 98) is about 68 px from the centre (50, 50), beyond the 50 px radius of a circle
        // fitting 100 by 100, so the circle clip leaves it transparent.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(98, 98))
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50))
    }
}
