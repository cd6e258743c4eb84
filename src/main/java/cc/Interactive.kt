package cc

import android.util.TypedValue
import android.view.View

/**
 * Makes a view answer touch like a list row: clickable and focusable, with the theme's
 * selectable-item ripple as its foreground.
 */
fun View.setInteractive() {
    isClickable = true
    isFocusable = true
    val value = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
        foreground = context.getDrawable(value.resourceId)
    }
}
