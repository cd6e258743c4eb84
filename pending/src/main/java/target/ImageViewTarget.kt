/*
 * Adapts an ImageView to DrawableTarget by reading and writing the view's drawable directly. Two
 * targets are equal when they wrap the same view.
 */
package target

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val view: ImageView) : DrawableTarget() {
    override val drawable: Drawable?
        get() = view.drawable

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageViewTarget && view == other.view
    }

    /**
     * Hashing the view keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = view.hashCode()
}
