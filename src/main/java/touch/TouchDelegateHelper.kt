package touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import kotlin.math.max

/**
 * Touch areas for small buttons: a delegate that lets the parent pass touches within the minimum
 * touch target (48dp each way) around the button on to it.
 */
object TouchDelegateHelper {

    private const val MIN_TOUCH_TARGET_DP = 48

    /** The delegate for [view]'s hit rectangle in its parent, grown to the minimum touch target. */
    fun create(view: View): TouchDelegate {
        val rect = Rect()
        view.getHitRect(rect)
        val minSize = (MIN_TOUCH_TARGET_DP * view.resources.displayMetrics.density).toInt()
        val extraWidth = max(0, minSize - rect.width()) / 2
        val extraHeight = max(0, minSize - rect.height()) / 2
        rect.inset(-extraWidth, -extraHeight)
        return TouchDelegate(rect, view)
    }
}

/** The touch delegate of this view, grown to the minimum touch target. */
fun View.forView(): TouchDelegate = TouchDelegateHelper.create(this)
