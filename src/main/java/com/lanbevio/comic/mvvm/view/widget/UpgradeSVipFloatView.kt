/*
 * Draggable floating badge holding an icon and a close button, whose touches both go through
 * onTouch into one GestureDetector. onTouch saves the view's current position and which child was
 * touched. The detector then either moves the view by the finger offset or reports a confirmed tap
 * to clickIcon or clickClose. On release the view snaps horizontally to the nearer side and
 * vertically back inside its bounds. hide() tucks a docked view half past its edge at half
 * opacity, and show() brings it back.
 */
package com.lanbevio.comic.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.lanbevio.comic.databinding.ViewUpgradeSvipFloatBinding

class UpgradeSVipFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnTouchListener {
    private var mContext: Context? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Position the view had at the latest touch event. onTouch overwrites both on every event, and
     * onScroll adds the finger offset to them.
     */
    private var dx = 0f //按下时的坐标,View跟随手指移动
    private var dy = 0f

    /**
     * Sizes taken from the measure specs this view last received, used by adsorb, show and hide as
     * the area it stays in. Both are 0 until the first measure.
     */
    private var parentWidth = 0
    private var parentHeight = 0

    /**
     * The child (icon or close) that got the latest touch, so a confirmed tap reaches the matching
     * callback.
     */
    private var view: View? = null// 当前谁在触摸

    //ViewBinding
    private lateinit var mBinding: ViewUpgradeSvipFloatBinding

    //监听
    var clickIcon : (() -> Unit)? = null
    var clickClose : (() -> Unit)? = null


    init {
        init(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        parentHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    private fun init(context: Context) {
        mContext = context
        mBinding = ViewUpgradeSvipFloatBinding.inflate(LayoutInflater.from(context), this, true)
        gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true lets the detector keep following this gesture, so later scrolls
                // and taps are reported.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent, e2: MotionEvent,
                    distanceX: Float, distanceY: Float
                ): Boolean {
                    // Offset between the gesture's down event and the current event, in the
                    // touched child's local coordinates.
                    val moveX = e2.x - e1.x
                    val moveY = e2.y - e1.y
                    x = dx + moveX
                    y = dy + moveY
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                //单击事件
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // This fires only when no second tap follows in time, so a double tap triggers
                    // neither callback.
                    if (view == mBinding.iv) {
                        clickIcon?.invoke()
                    } else if (view == mBinding.ivClose) {
                         clickClose?.invoke()
                    }
                    return super.onSingleTapConfirmed(e)
                }
            })
        mBinding.iv.setOnTouchListener(this)
        mBinding.ivClose.setOnTouchListener(this)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        this.view = view
        dx = x
        dy = y
        when (motionEvent.action) {
            // The release is still passed to the detector below so it can finish tap detection
            // after the snap starts.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                adsorb()
            }
        }
        // The detector's result decides whether the child keeps receiving the rest of the gesture.
        return gestureDetector!!.onTouchEvent(motionEvent)
    }

    //吸附
    private fun adsorb() {
        // Distance of the centre from the middle: with parentWidth 1080, width 120 and x 700 it is
        // 700+60-540=220, so the view snaps to x 960. A centre exactly in the middle gives 0 and
        // no horizontal move.
        val dx = distanceX
        if (dx < 0) {
            animate().x(0f)
                .setDuration(600)
                .setInterpolator(OvershootInterpolator())
                .start()
        } else if (dx > 0) {
            animate().x((parentWidth - width).toFloat())
                .setDuration(600)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
        // Nonzero only when the view sticks out past the top or bottom: height 100, parentHeight
        // 2000 and y -30 give a centre of 20 below the limit of 50, so distance -30 and a snap to
        // y 0.
        val dy = distanceY
        if (dy < 0) {
            animate().y(0f)
                .setDuration(600)
                .setInterpolator(OvershootInterpolator())
                .start()
        } else if (dy > 0) {
            animate().y((parentHeight - height).toFloat())
                .setDuration(600)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    //获取距离x轴中点的距离
    private val distanceX: Float
        get() = x + width / 2f - parentWidth / 2f
    private val distanceY: Float
        private get() {
            var distance = 0f
            val mCurrentY = y + height / 2f
            val mLimitY = height / 2f
            val mLimitHeight = parentHeight - height / 2f
            if (mCurrentY < mLimitY) {
                distance = mCurrentY - mLimitY
            } else if (mCurrentY > mLimitHeight) {
                distance = mCurrentY - mLimitHeight
            }
            return distance
        }

    /**
     * True while fully shown. hide() clears it and show() sets it again, so repeated calls do
     * nothing.
     */
    private var isShow = true

    /**
     * 显示
     */
    fun show() {
        if (!isShow) {
            // Returns to the side the centre is on: left of the middle goes to 0, otherwise flush
            // to the right edge.
            if (x + width / 2f < parentWidth / 2f) {
                animate().x(0f)
                    .setDuration(200)
                    .setInterpolator(LinearInterpolator())
                    .start()
            } else {
                animate().x((parentWidth - width).toFloat())
                    .setDuration(200)
                    .setInterpolator(LinearInterpolator())
                    .start()
            }
            // Runs on the same animator as the slide, so the fade keeps the 200 ms linear settings
            // set just above.
            animate().alpha(1f)
                .start()
            isShow = true
        }
    }

    /**
     * 隐藏
     */
    fun hide() {
        if (isShow) {
            // Hides only when docked exactly at an edge. During a drag or a snap the call is
            // ignored and isShow stays true.
            if (x == 0f || x == (parentWidth - width).toFloat()) {
                val positionX = x + width / 2f
                val halfScreenX = parentWidth / 2f
                // Zero values leave the view and isShow untouched.
                if (positionX == 0f || halfScreenX == 0f) return
                // Leaves half the width off screen: width 120 and parentWidth 1080 give x -60 on
                // the left or 1020 on the right.
                val halfW = width * 0.5f
                if (positionX < halfScreenX) {
                    animate().setDuration(200).setInterpolator(LinearInterpolator())
                        .x(-halfW).start()
                } else {
                    animate().setDuration(200).setInterpolator(LinearInterpolator())
                        .x(parentWidth - halfW).start()
                }
                animate().alpha(0.5f).start()
                isShow = false
            }
        }
    }

}
