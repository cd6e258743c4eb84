package app.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * Spoken announcements for the SDK's screens: through a view (it speaks in its window) or straight
 * through the accessibility manager, which speaks only while a service such as TalkBack is on.
 */
object AccessibilityAnnouncer {

    fun from(context: Context): AccessibilityManager? =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    fun announce(manager: AccessibilityManager?, text: CharSequence) {
        if (manager == null || !manager.isEnabled) return
        @Suppress("DEPRECATION")
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(text)
        manager.sendAccessibilityEvent(event)
    }

    fun announce(view: View, text: CharSequence?) {
        view.announceForAccessibility(text)
    }

    /** Moves the accessibility focus to the view, so its content is read next. */
    fun requestFocus(view: View) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /** Lets accessibility services announce the view's content each time it changes (an amount that updates). */
    fun configure(view: View) {
        view.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
    }
}
