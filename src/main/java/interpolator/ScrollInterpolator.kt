package interpolator

import android.view.animation.Interpolator

/**
 * The easing of the sale screen's horizontal scroll between products and payment: starts fast and
 * settles gently (quintic ease-out, 1 - (1 - t)^5).
 */
class ScrollInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = 1f - input
        return 1f - t * t * t * t * t
    }
}
