package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to screen pixels, at the device's display density. */
object DensityUtils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dp(value: Int): Int = dpToPx(value)
}
