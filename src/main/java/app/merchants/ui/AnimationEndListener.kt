/*
 * Wraps a lambda as an Animation.AnimationListener that calls it, with the animation, only when it
 * ends; start and repeat do nothing.
 */
package app.merchants.ui

import android.view.animation.Animation

class AnimationEndListener(private val onFinish: (Animation) -> Unit) : Animation.AnimationListener {
  override fun onAnimationStart(animation: Animation) {
  }

  override fun onAnimationEnd(animation: Animation) {
    onFinish.invoke(animation)
  }

  override fun onAnimationRepeat(animation: Animation) {
  }
}
