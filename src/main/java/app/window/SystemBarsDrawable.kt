/*
 * Paints system-bar backgrounds behind a window: a status bar band, a navigation scrim band and
 * the remaining content area. onBoundsChange splits the bounds into these three rectangles from
 * the current insets. draw fills each non-empty one, and updateInsets swaps colors and insets,
 * then re-splits only when insets changed.
 */
package app.window

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.Insets
import com.fullstory.instrumentation.FSDraw

class SystemBarsDrawable(
    statusBarColor: Int,
    statusBarInsets: Insets,
    navigationBarColor: Int,
    navigationBarInsets: Insets
) : Drawable(), FSDraw {

    /**
     * Starts transparent with no insets, so nothing visible is drawn until updateInsets supplies
     * values.
     */
    constructor() : this(
        statusBarColor = Color.TRANSPARENT,
        statusBarInsets = Insets.NONE,
        navigationBarColor = Color.TRANSPARENT,
        navigationBarInsets = Insets.NONE
    )

    private var statusBarInsets: Insets = statusBarInsets
    private var navigationBarInsets: Insets = navigationBarInsets

    private val statusBarPaint = Paint().apply {
        color = statusBarColor
        style = Paint.Style.FILL
    }
    private val navigationBarPaint = Paint().apply {
        color = navigationBarColor
        style = Paint.Style.FILL
    }
    private val scrimPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }

    private val statusBarRect = Rect()
    private val contentRect = Rect()
    private val navigationScrimRect = Rect()

    /**
     * Shrinks the rect in place by each side's inset, e.g. a bottom of 1920 with a 126 bottom
     * inset becomes 1794.
     */
    private fun Rect.insetRect(insets: Insets) {
        left += insets.left
        top += insets.top
        right -= insets.right
        bottom -= insets.bottom
    }

    // Area covered by the bar on the side where the insets are non-zero
    private fun Rect.computeInsetRect(insets: Insets): Rect =
        if (insets.hasInsets()) {
            // Example: in a 1080x1920 rect with only a 126 bottom inset, left stays 0, top becomes
            // 1920-126=1794, right stays 1080 and bottom stays 1920, giving the band
            // (0,1794,1080,1920).
            Rect(
                if (insets.right > 0) width() - insets.right else left,
                if (insets.bottom > 0) height() - insets.bottom else top,
                if (insets.left > 0) insets.left else right,
                if (insets.top > 0) insets.top else bottom
            )
        } else Rect()

    fun Insets.hasInsets(): Boolean =
        left > 0 || top > 0 || right > 0 || bottom > 0

    fun updateInsets(
        statusBarColor: Int?,
        statusBarInsets: Insets,
        navigationBarColor: Int?,
        navigationBarInsets: Insets
    ) {
        // Compared before the fields are overwritten, so the bounds are re-split only when an
        // inset value actually differs.
        val hasInsetsChanged =
            !(this.statusBarInsets == statusBarInsets && this.navigationBarInsets == navigationBarInsets)

        // A null color leaves the current paint color in place.
        statusBarColor?.let { statusBarPaint.color = it }
        this.statusBarInsets = statusBarInsets
        navigationBarColor?.let { navigationBarPaint.color = it }
        this.navigationBarInsets = navigationBarInsets

        if (hasInsetsChanged) {
            onBoundsChange(bounds)
        }

        // Invalidated on every call, since a color change alone still needs a redraw.
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!statusBarRect.isEmpty) {
            canvas.drawRect(statusBarRect, statusBarPaint)
        }
        if (!contentRect.isEmpty) {
            // The leftover content area is filled with the navigation bar color, not a separate
            // content paint.
            canvas.drawRect(contentRect, navigationBarPaint)
        }
        if (!navigationScrimRect.isEmpty) {
            canvas.drawRect(navigationScrimRect, scrimPaint)
        }
    }

    /**
     * Alpha and color filters are ignored, and the paints keep their own colors.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun onBoundsChange(bounds: Rect) {
        val remaining = Rect(bounds)

        // The navigation band is cut first, so the status band is measured inside the area left
        // over.
        navigationScrimRect.set(remaining.computeInsetRect(navigationBarInsets))
        remaining.insetRect(navigationBarInsets)

        statusBarRect.set(remaining.computeInsetRect(statusBarInsets))
        remaining.insetRect(statusBarInsets)

        contentRect.set(remaining)
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith(
            "PixelFormat.UNKNOWN",
            "android.graphics.PixelFormat"
        )
    )
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
