/*
 * A horizontal scroll container for product, receipt and payment panes. In landscape, product and
 * payment are each sized to the display width minus the fixed receipt width, so only two panes fit
 * on screen at once. Touches never scroll it and focus changes never move it. Any horizontal
 * movement has to come from calls to its scroll methods.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.valsalia.presentantion.core.ViewUtils
import resources2.DimenRes
import resources2.ResourceIds

class SalesTabletContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in landscape; reading these in portrait throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productContainer: FrameLayout
    lateinit var receiptContainer: FrameLayout
    lateinit var paymentContainer: FrameLayout

    /**
     * The full display width, read once at construction, not the measured width of this view.
     */
    val deviceWidth = context.resources.displayMetrics.widthPixels

    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Keeps the child row at the sum of its panes' widths instead of stretching it to the
        // viewport.
        isFillViewport = false
    }

    override fun onFinishInflate() {
        val productInfoWidth = resources.getDimensionPixelSize(DimenRes.receiptContainerWidth)
        isScrollContainer = false
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutDirection = if (ViewUtils.isRtl(context)) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
            productContainer = findViewById<FrameLayout>(ResourceIds.productContainer)!!
            // With a 2000 px display and a 600 px receipt width, product and payment get 1400 px
            // each, giving a 3400 px row. The panes are given LinearLayout params, so they must
            // sit in a LinearLayout row.
            productContainer.layoutParams = LinearLayout.LayoutParams(deviceWidth - productInfoWidth, LayoutParams.MATCH_PARENT)
            receiptContainer = findViewById<FrameLayout>(ResourceIds.receiptContainer)!!
            receiptContainer.layoutParams = LinearLayout.LayoutParams(productInfoWidth, LayoutParams.MATCH_PARENT)
            paymentContainer = findViewById<FrameLayout>(ResourceIds.paymentContainer)!!
            paymentContainer.layoutParams = LinearLayout.LayoutParams(deviceWidth - productInfoWidth, LayoutParams.MATCH_PARENT)
        }
        super.onFinishInflate()
    }

    // block scroll by click
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Declining ACTION_DOWN means the rest of the gesture is not delivered here, so drags and
        // flings never reach the scrolling logic.
        return if (ev.action == MotionEvent.ACTION_DOWN) false else super.onTouchEvent(ev)
    }

    // block scroll on get focus
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int = 0

    // never intercept touch events of the children
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false
}
