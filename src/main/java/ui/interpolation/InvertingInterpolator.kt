/*
 * Android interpolator that returns one minus the delegate's value, so the default
 * accelerate-decelerate curve runs from 1 down to 0.
 */
package ui.interpolation

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

class InvertingInterpolator(
    private val delegate: Interpolator = AccelerateDecelerateInterpolator()
) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        1f - delegate.getInterpolation(input)
}
