/*
 * Returns the accessibility modes only when the system accessibility manager is on and at least
 * one accessibility service of any feedback type is enabled; otherwise getModes returns an empty
 * list without calling the supplied provider.
 */
package accessibility

import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_ALL_MASK
import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

class AccessibilityServiceProvider(
    private val context: Context,
    private val servicesProvider: () -> List<AccessibilityModeType>
) : AccessibilityModes {

    private fun isAccessibilityEnabled(): Boolean {
        val accessibility = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val enabledServices = accessibility.getEnabledAccessibilityServiceList(FEEDBACK_ALL_MASK)

        // Both checks must hold, so a manager that is enabled but lists no enabled services still
        // makes this return false.
        return accessibility.isEnabled && enabledServices.isNotEmpty()
    }

    override fun getModes(): List<AccessibilityModeType> =
        if (isAccessibilityEnabled()) servicesProvider.invoke() else emptyList()
}
