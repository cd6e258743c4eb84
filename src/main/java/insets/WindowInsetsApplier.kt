/*
 * Once installInsetsListener has registered the listener, every insets dispatch to the view sets
 * all four of its margins from the system-bar and display-cutout insets.
 */
package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowInsetsApplier {
    fun installInsetsListener(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { targetView, windowInsetsCompat ->
            applyInsets(targetView, windowInsetsCompat)
        }
    }

    // Turns the insets into margins of the view and consumes them
    private fun applyInsets(view: View, windowInsetsCompat: WindowInsetsCompat):
        WindowInsetsCompat {
        val insets = windowInsetsCompat
            .getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        // The cast throws ClassCastException unless the parent supplies MarginLayoutParams.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = insets.bottom
        layoutParams.topMargin = insets.top
        layoutParams.leftMargin = insets.left
        layoutParams.rightMargin = insets.right
        // Reassigning the params requests a new layout, so the new margins take effect.
        view.layoutParams = layoutParams
        // Because the insets are consumed here, the view's children see no insets.
        return WindowInsetsCompat.CONSUMED
    }
}
