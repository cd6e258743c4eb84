package ui

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

/**
 * Shows and hides views for the shared UI components: hidden means GONE, so a hidden view takes no space.
 */
object ViewVisibility {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun setVisible(view: View, visible: Boolean) = if (visible) show(view) else hide(view)

    /** Back to the state a freshly inflated view has: visible. */
    fun resetVisibility(view: View) = show(view)

    fun hideStroke(button: MaterialButton) {
        button.strokeWidth = 0
    }

    /** A one-dp outline. */
    fun showStroke(button: MaterialButton) {
        button.strokeWidth = button.resources.displayMetrics.density.roundToInt()
    }
}

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("changeVisible")
    set(value) = ViewVisibility.setVisible(this, value)

fun View.setVisible(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.setHidden(hidden: Boolean) = ViewVisibility.setVisible(this, !hidden)

/** Hides a text view that has nothing to show. */
fun TextView.hideIfEmpty() {
    if (text.isNullOrEmpty()) ViewVisibility.hide(this)
}

/** Shows the view's container when the view is shown and the container was gone. */
fun View.showContainerIfGone() {
    val container = parent as? View ?: return
    if (visibility == View.VISIBLE && container.visibility == View.GONE) ViewVisibility.show(container)
}

fun dpToPx(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).roundToInt()
