/*
 * Standalone extension and helper functions for views, popups and resources. They share no state,
 * and the pixel conversions read the system display metrics rather than a context's.
 */
package app.merchants.ui

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout
import com.valsalia.domain.Placement
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.isRtl

import app.resources.ColorIds
import app.resources.ResourceIds

fun Animation.addAnimation(animations: AnimationSet) = animations.addAnimation(this)

/** Dismisses popup and wipes its view. */
fun dismissPopup(window: PopupWindow?) {
  (window?.contentView?.parent as? ViewGroup)?.removeAllViews()
  window?.dismiss()
}

/**
 * Truncates toward zero: at density 2.75, 30dp gives 82.5, returned as 82.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun Placement.Custom.nameOrFallback(resources: StringProvider): String =
  name.takeUnless {
    // Names that are empty or only whitespace fall back to the formatted resource with the
    // position, uppercased.
    it.trim().isBlank()
  } ?: resources.getString2(ResourceIds.placementFallbackName, position.toString()).uppercase()

/**
 * Overlay popup window anchored to anchor.
 */
fun Fragment.showPopup(
  anchor: View,
  contentView: View,
  rootView: View,
  editButtonTopOffset: Int = 8,
): PopupWindow {
  val context = requireContext()
  val location = IntArray(2)
  anchor.getLocationOnScreen(location)

  // In left-to-right layouts x becomes the gap from the anchor's right edge to the screen's right
  // edge, used with END gravity. Example: screen width 1080, anchor at 700 and 200 wide gives 180.
  location[0] = if (context.isRtl()) {
    location[0]
  } else {
    anchor.resources.displayMetrics.widthPixels - location[0] - anchor.measuredWidth
  }
  // y starts at the anchor's top on screen. It moves up by the popup offset dimension and by the
  // anchor's y within its parent, then down by editButtonTopOffset dp.
  location[1] = location[1] - context.resources.getDimension(ColorIds.popupTopOffset)
    .toInt()
  location[1] -= anchor.y.toInt()
  location[1] += dpToPx(editButtonTopOffset)

  val popupWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true)
  // Focusable and touchable outside, so a touch outside the popup dismisses it.
  popupWindow.isOutsideTouchable = true
  popupWindow.isFocusable = true
  popupWindow.setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
  val gravity = if (context.isRtl()) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END
  popupWindow.elevation = context.resources.getDimension(ColorIds.popupElevation)
  popupWindow.animationStyle = android.R.style.Animation_Dialog
  popupWindow.showAtLocation(rootView, gravity, location[0], location[1])
  return popupWindow
}

fun spToPx(sp: Float): Float =
  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

/**
 * Shows the count, capped above 99, and picks the badge width and background by the number of digits.
 */
fun TextView.setBadgeCount(
  count: Long,
  defaultBackground: Int,
  largeBackground: Int,
  xLargeBackground: Int,
) {
  // Examples: 7 shows "7" at 24dp with defaultBackground, 42 shows "42" at 30dp with
  // largeBackground, 150 shows the overflow string at 40dp with xLargeBackground.
  text =
    if (count > 99) {
      context.getString(ResourceIds.badgeCountOverflow)
    } else {
      count.toString()
    }

  val background =
    when {
      count > 99 -> xLargeBackground
      count > 9 -> largeBackground
      else -> defaultBackground
    }

  val width =
    when {
      count <= 9 -> dpToPx(24)
      count <= 99 -> dpToPx(30)
      else -> dpToPx(40)
    }

  // The view must already have layout params. They are reassigned only when the width changes,
  // which requests a new layout.
  if (layoutParams.width != width) {
    layoutParams =
      layoutParams.apply {
        this.width = width
      }
  }

  setBackgroundResource(background)
}

/**
 * Runs the action with the hint animation disabled, so the hint does not slide to the upper
 * side of the edit view, then enables the animation again.
 */
fun TextInputLayout.runWithoutHintAnimation(action: () -> Unit) {
  isHintAnimationEnabled = false
  action()
  isHintAnimationEnabled = true
}
