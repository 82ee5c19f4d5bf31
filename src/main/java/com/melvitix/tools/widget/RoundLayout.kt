/*
 * A ConstraintLayout that clips its children to a circle or a rounded rectangle with separate
 * corner radii, then may paint a shadow band along the bottom and a border along the outline. draw
 * rebuilds the shape each time from the size saved in onSizeChanged and the radius fields, which
 * init fills from XML attributes. Last, the optional onDraw callback gets the same path and paint
 * to draw on top.
 */
package com.melvitix.tools.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.melvitix.tools.R
import kotlin.math.min

/**
 * 一个圆角布局。
 */
class RoundLayout : ConstraintLayout {

    /**
     * Called at the end of every draw with this layout, the canvas, the outline path and the
     * shared paint.
     */
    var onDraw: ((roundLayout: RoundLayout, canvas: Canvas, path: Path, paint: Paint) -> Unit)? =
        null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RoundLayout)
            isCircle = typedArray.getBoolean(R.styleable.RoundLayout_rl_is_circle, false)
            radius = typedArray.getDimension(R.styleable.RoundLayout_rl_radius, 0f)
            // Each corner falls back to rl_radius when its own attribute is missing, so radius is
            // read first.
            radiusTopLeft = typedArray.getDimension(R.styleable.RoundLayout_rl_radius_top_left, radius)
            radiusTopRight =  typedArray.getDimension(R.styleable.RoundLayout_rl_radius_top_right, radius)
            radiusBottomLeft =  typedArray.getDimension(R.styleable.RoundLayout_rl_radius_bottom_left,radius)
            radiusBottomRight =  typedArray.getDimension(R.styleable.RoundLayout_rl_radius_bottom_right,radius)
            borderWidth = typedArray.getDimension(R.styleable.RoundLayout_rl_border_width, 0f)
            borderColor = typedArray.getColor(R.styleable.RoundLayout_rl_border_color, Color.WHITE)
            mShadowWidth =
                typedArray.getDimension(R.styleable.RoundLayout_rl_shadow_width, 0f)
            mShadowColor = typedArray.getColor(
                R.styleable.RoundLayout_rl_shadow_color,
                Color.BLACK
            )
            typedArray.recycle()
        }
        mPaint.style = Paint.Style.STROKE
    }

    var radius = 0f
    var radiusTopLeft = 0f
    var radiusTopRight = 0f
    var radiusBottomLeft = 0f
    var radiusBottomRight = 0f
    /**
     * True for the one-argument constructor, but false when inflated from XML unless rl_is_circle
     * is set.
     */
    var isCircle: Boolean = true

    var borderColor = Color.WHITE
    var borderWidth = 0f

    // 阴影宽度
    var mShadowWidth = 0f

    // 阴影颜色
    var mShadowColor = Color.BLACK
        set(value) {
            // Only this field asks for a redraw when changed; the others take effect at the next
            // draw.
            field = value
            postInvalidate()
        }

    val mPath = Path()

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val radiusArray = FloatArray(8)

    /**
     * Saved by onSizeChanged and used by draw to size the shape.
     */
    private var mWidth = 0
    private var mHeight = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        mWidth = w
        mHeight = h
    }

    private var rectF = RectF()

    /**
     * Fills radiusArray with an x and y radius per corner, clockwise from top-left, the order
     * Path.addRoundRect takes.
     */
    private fun setRadius(leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {
        radiusArray[0] = leftTop
        radiusArray[1] = leftTop

        radiusArray[2] = rightTop
        radiusArray[3] = rightTop

        radiusArray[4] = rightBottom
        radiusArray[5] = rightBottom

        radiusArray[6] = leftBottom
        radiusArray[7] = leftBottom
    }

    override fun draw(canvas: Canvas?) {
        canvas?.save()
        mPath.reset()
        if (isCircle) {
            val centerX = mWidth / 2f
            val centerY = mHeight / 2f
            // In circle mode radius is overwritten with the smaller half-size, e.g. 200x100 gives
            // 50, and the corner radii are ignored.
            radius = min(centerX, centerY)
            mPath.addCircle(centerX, centerY, radius, Path.Direction.CW)
        } else {
            rectF.set(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
            setRadius(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft)
            mPath.addRoundRect(rectF, radiusArray, Path.Direction.CW)
        }
        // Clipping before super.draw keeps the children inside the shape; restore then removes the
        // clip before the shadow and border.
        canvas?.clipPath(mPath)
        super.draw(canvas)
        canvas?.restore()

        // 阴影
        if (mShadowWidth > 0f) {
            canvas?.save()

            val shadowPath = Path(mPath)

            // 用RectF裁减出一部分Path
            val clipPath = Path()

            // The view's rectangle shifted up by mShadowWidth; subtracting it from the shape
            // leaves a band that high at the bottom, e.g. 8px for a width of 8. It uses
            // radiusArray even in circle mode.
            val tempRect = RectF(
                0f,
                -mShadowWidth,
                mWidth.toFloat(),
                mHeight - mShadowWidth
            )
            clipPath.addRoundRect(tempRect, radiusArray, Path.Direction.CW)
            shadowPath.op(clipPath, Path.Op.DIFFERENCE)

            mPaint.style = Paint.Style.FILL
            mPaint.color = mShadowColor
            canvas?.drawPath(shadowPath, mPaint)

            canvas?.clipPath(shadowPath)
            canvas?.restore()
        }
        // border
        if (borderWidth > 0f) {
            canvas?.save()
            mPaint.style = Paint.Style.STROKE
            // The stroke is centred on the path and clipped to it, so doubling the width leaves
            // borderWidth visible inside, e.g. 2px for 2.
            mPaint.strokeWidth = borderWidth * 2
            mPaint.color = borderColor
            canvas?.clipPath(mPath)
            canvas?.drawPath(mPath, mPaint)
            canvas?.restore()
        }
        // Runs after the canvas is restored, so the callback draws unclipped, with the paint as
        // the last pass left it.
        canvas?.let { onDraw?.invoke(this, it, mPath, mPaint) }
    }
}
