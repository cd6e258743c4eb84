package motion

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * The standard motion curve (fast out, slow in): quick to leave its start, easing into its end,
 * as the sale screen's flying item uses it.
 */
class MotionInterpolator : Interpolator by PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
