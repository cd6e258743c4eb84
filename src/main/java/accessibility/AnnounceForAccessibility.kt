package accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Points the accessibility service at this view: it gets accessibility focus (and with
 * [requestFocus] input focus too), so a screen reader reads it next.
 */
fun View.announceForAccessibility(requestFocus: Boolean) {
    if (requestFocus) requestFocus()
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}
