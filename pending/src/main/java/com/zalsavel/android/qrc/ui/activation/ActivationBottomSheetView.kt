/*
 * Wraps a header, a scrolling content area and a toggle into a bottom sheet whose expansion is
 * driven by a BottomSheetBehavior obtained when the view is attached. Sheet slide progress fades
 * the drag indicator and shadow, content scrolling cross-fades the divider with its shadow, and
 * the toggle flips between collapsed and expanded. The behavior only exists after
 * onAttachedToWindow, so the toggle and any behavior access depend on the view being attached
 * first. Callers fill the sheet through setHeaderView and setContentView.
 */
package com.zalsavel.android.qrc.ui.activation

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalsavel.android.qrc.ui.observer.runOnDestroy
import com.valsalia.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class ActivationBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Assigned in onAttachedToWindow; reading it earlier, for example by tapping the toggle before
     * attach, throws because the lateinit is still unset.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var headerContainer: ViewGroup
    private lateinit var bottomSheetShadow: View
    private lateinit var bottomSheetDivider: View
    private lateinit var bottomSheetDividerShadow: View
    private lateinit var bottomSheetDragIndicator: View
    private var headerDivider: View
    private var contentScrollView: NestedScrollView
    private var expandToggle: View

    interface OnExpandedListener {
        /**
         * Called when the bottom sheet is fully expanded.
         */
        fun onExpanded()
    }

    /**
     * Holds at most one listener; each bind replaces the previous one.
     */
    private var expandedListener: OnExpandedListener? = null
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        private val interpolator = FastOutSlowInInterpolator()

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset is 1 when expanded, 0 at peek height and negative toward hidden, so 1 -
            // offset gives 0 when expanded, 1 when collapsed and up to 2 when hiding, clamped to
            // 1. At offset 0.5 the eased value of 0.5 is used, so the indicator and shadow vanish
            // as the sheet opens fully.
            val valueToInterpolate = max(0f, min(1f, abs(1 - slideOffset)))
            val value = interpolator.getInterpolation(valueToInterpolate)
            bottomSheetDragIndicator.alpha = value
            bottomSheetShadow.alpha = value
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                // Fires on every transition into the expanded state, whether it comes from a drag
                // or from the toggle.
                expandedListener?.onExpanded()
            }
        }
    }
    private val scrollCallback = object : NestedScrollView.OnScrollChangeListener {

        // Scroll distance of 40dp, in pixels, over which the divider fades.
        private val scrollThresholdPx = (
            Resources.getSystem().displayMetrics.density *
                40
            ).toInt()
        private val interpolator = FastOutSlowInInterpolator()

        override fun onScrollChange(
            view: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Progress is scrollY over the threshold: at density 2 the threshold is 80px, so
            // scrollY 40 gives 0.5, and any scroll past 80 stays at 1, where the divider is hidden
            // and its shadow fully shown.
            val valueToInterpolate = max(0f, min(1f, abs(scrollY.toFloat() / scrollThresholdPx)))
            val value = interpolator.getInterpolation(valueToInterpolate)
            bottomSheetDividerShadow.alpha = value
            bottomSheetDivider.alpha = 1 - value
        }
    }

    init {
        inflate(context, R.layout.view_activation_bottom_sheet, this)
        // The !! makes a layout that lacks any of these ids fail here during construction rather
        // than later.
        headerContainer = findViewById<ViewGroup>(R.id.header_container)!!
        bottomSheetShadow = findViewById<View>(R.id.bottom_sheet_shadow)!!
        bottomSheetDivider = findViewById<View>(R.id.bottom_sheet_divider)!!
        bottomSheetDividerShadow = findViewById<View>(R.id.bottom_sheet_divider_shadow)!!
        bottomSheetDragIndicator = findViewById<View>(R.id.bottom_sheet_drag_indicator)!!
        headerDivider = findViewById<View>(R.id.header_divider)!!
        expandToggle = findViewById<View>(R.id.expand_toggle)!!
        contentScrollView = findViewById<NestedScrollView>(R.id.content_scroll_view)!!
            .apply { setOnScrollChangeListener(scrollCallback) }

        expandToggle.setOnClickListener {
            // Any state other than expanded, including collapsed or dragging, is sent to expanded.
            bottomSheetBehavior.state =
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    BottomSheetBehavior.STATE_EXPANDED
                }
        }
    }

    /**
     * Bind an expanded listener to this view.
     *
     * @param owner Lifecycle owner to bind the listener to.
     * @param listener Listener to bind to view.
     */
    fun bindExpandedListener(owner: LifecycleOwner, listener: OnExpandedListener) {
        // Clears the listener on owner destruction only if it has not since been replaced, so
        // destroying an older owner cannot drop a newer binding.
        owner.lifecycle.runOnDestroy {
            if (expandedListener === listener) expandedListener = null
        }
        expandedListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // BottomSheetBehavior.from requires this view to be a child of a CoordinatorLayout with a
        // BottomSheetBehavior in its layout params, and throws otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        bottomSheetBehavior.peekHeight = resources.getDimensionPixelSize(R.dimen.activation_bottom_sheet_peek_height)
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback)
    }

    /**
     * Set the content view of this bottom sheet.
     *
     * @param view Content view to set.
     */
    fun setContentView(view: View) {
        // NestedScrollView accepts a single direct child, so a second call throws instead of
        // replacing the content.
        contentScrollView.addView(view)
    }

    /**
     * Set the header view of this bottom sheet.
     *
     * @param view Header view to set.
     */
    fun setHeaderView(view: View) {
        // Adds rather than replaces, so repeated calls stack header views in the container.
        headerContainer.addView(view)
    }
}
