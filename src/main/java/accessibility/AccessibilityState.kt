package accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * The device's accessibility aids that change how a payment runs (tipping is always offered when
 * one is on). Read from the system's AccessibilityManager once [attach] has given a context; until
 * then every aid counts as off.
 */
object AccessibilityState {

    @Volatile
    private var manager: AccessibilityManager? = null

    fun attach(context: Context) {
        manager = context.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    }

    /** A screen reader that explores the screen by touch is running. */
    val isTalkBackEnabled: Boolean
        get() = manager?.let { it.isEnabled && it.isTouchExplorationEnabled } == true

    /** A service that acts on taps for the user (switch or haptic feedback aids) is running. */
    val isTapAssistEnabled: Boolean
        get() = manager?.let {
            it.isEnabled && it.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_HAPTIC or AccessibilityServiceInfo.FEEDBACK_GENERIC
            ).isNotEmpty()
        } == true
}
