/*
 * Wraps a header, a scrollable content area and an expand button in a view that acts as a Material
 * bottom sheet. Its BottomSheetBehavior is fetched only when the view is attached to a window, so
 * the view must sit in a CoordinatorLayout and the expand button works only after attach. The
 * sheet's slide offset fades the drag indicator and the sheet shadow. The content's scroll
 * position cross-fades the header divider and its shadow.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import interpolator.ScrollInterpolator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.valsalia.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class ActivationBottomSheetView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) :
  FrameLayout(context, attrs, defStyle) {

  interface BottomSheetListener {
    fun onExpandStart()
  }

  /**
   * Set only in onAttachedToWindow; reading it earlier, such as on a click before attach, throws
   * because it is lateinit.
   */
  private lateinit var bottomSheetBehavior: BottomSheetBehavior<ActivationBottomSheetView>
  private val bottomSheetCallback = BottomSheetCallback()
  private val scrollListener = ScrollListener()
  private lateinit var headerContainer: ViewGroup
  private lateinit var bottomSheetShadow: View
  private lateinit var bottomSheetDivider: View
  private lateinit var bottomSheetDividerShadow: View
  private lateinit var bottomSheetDragIndicator: View
  private lateinit var titleView: View
  private lateinit var expandButton: View
  private lateinit var scrollView: NestedScrollView

  private val bottomSheetListener: BottomSheetListener?
    get() = null

  init {
    inflate(context, R.layout.activation_bottom_sheet, this)

    headerContainer = findViewById<ViewGroup>(R.id.headerContainer)!!
    titleView = findViewById<View>(R.id.titleView)!!
    bottomSheetDivider = findViewById<View>(R.id.bottomSheetDivider)!!
    bottomSheetDividerShadow = findViewById<View>(R.id.bottomSheetDividerShadow)!!
    bottomSheetDragIndicator = findViewById<View>(R.id.bottomSheetDragIndicator)!!
    expandButton = findViewById<View>(R.id.expandButton)!!
    bottomSheetShadow = findViewById<View>(R.id.bottomSheetShadow)!!
    scrollView = findViewById<NestedScrollView>(R.id.scrollView)!!
    scrollView.setOnScrollChangeListener(scrollListener)

    // Toggles the sheet between expanded and collapsed
    expandButton.setOnClickListener {
      // Any state other than expanded, including dragging, settling or hidden, leads to expanded.
      val newState = if (bottomSheetBehavior.state == STATE_EXPANDED) {
        STATE_COLLAPSED
      } else {
        STATE_EXPANDED
      }
      bottomSheetBehavior.state = newState
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // from() requires the parent to be a CoordinatorLayout with a bottom sheet behavior on this
    // view, otherwise it throws.
    bottomSheetBehavior = BottomSheetBehavior.from(this)
    bottomSheetBehavior.peekHeight =
      resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height)
    bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
  }

  /**
   * NestedScrollView accepts only one direct child, so a second call throws.
   */
  fun setContentView(view: View) {
    scrollView.addView(view)
  }

  fun setHeaderView(view: View) {
    headerContainer.addView(view)
  }

  private inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    private val interpolator = ScrollInterpolator()

    override fun onStateChanged(view: View, newState: Int) {
      when (newState) {
        STATE_EXPANDED -> {
          bottomSheetListener?.onExpandStart()
        }
        else -> {}
      }
    }

    override fun onSlide(view: View, slideOffset: Float) {
      // The offset is 1 when expanded and 0 at peek height, so 1 - offset gives 0 when expanded
      // and 1 when collapsed; below peek, say at offset -0.5, the value 1.5 is clamped to 1 before
      // interpolation.
      val interpolate = interpolator.getInterpolation(max(0f, min(1f, abs(1f - slideOffset))))

      bottomSheetDragIndicator.alpha = interpolate
      bottomSheetShadow.alpha = interpolate
    }
  }

  private inner class ScrollListener : NestedScrollView.OnScrollChangeListener {
    private val interpolator = ScrollInterpolator()
    /**
     * 40 dp converted to pixels with the system density, for example 80 px at density 2.
     */
    private val scrollThreshold =
      (40 * Resources.getSystem().displayMetrics.density).toInt()

    override fun onScrollChange(
      view: NestedScrollView,
      scrollX: Int,
      scrollY: Int,
      oldScrollX: Int,
      oldScrollY: Int,
    ) {
      // Scroll progress over the threshold, clamped to 0..1: with an 80 px threshold, scrollY 40
      // gives 0.5 and anything past 80 gives 1.
      val interpolate =
        interpolator.getInterpolation(max(0f, min(1f, abs(scrollY / scrollThreshold.toFloat()))))

      bottomSheetDividerShadow.alpha = interpolate
      // The divider and its shadow cross-fade, so at the top only the divider shows and past the
      // threshold only the shadow shows.
      bottomSheetDivider.alpha = 1f - interpolate
    }
  }

}
