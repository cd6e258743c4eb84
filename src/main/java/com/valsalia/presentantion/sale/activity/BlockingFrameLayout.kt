/*
 * A FrameLayout that can swallow all touch input: while its flag is set, it intercepts and
 * consumes every event so child views get nothing. Otherwise it behaves as a plain FrameLayout.
 */
package com.valsalia.presentantion.sale.activity

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class BlockingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts false, so touches pass through until setBlockingTouches(true) is called.
     */
    private var blockingTouches = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true takes the gesture from the children, and the rest of it goes to
        // onTouchEvent below.
        return if (blockingTouches) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true marks the event as handled, so it goes no further.
        return if (blockingTouches) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setBlockingTouches(blockingTouches: Boolean) {
        this.blockingTouches = blockingTouches
    }
}
