package accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {

    /** Whether an accessibility service (a screen reader, switch access…) is on. */
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true
}
