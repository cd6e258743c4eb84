/*
 * A single pager indicator dot: a horizontal LinearLayoutCompat that holds one oval child view,
 * whose drawable and animations follow one of four states. Construction reads the colors, the dot
 * diameter and a start delay from resources. It then inflates three animator resources twice each,
 * once with AccelerateDecelerateInterpolator and once with InvertingInterpolator, builds the child
 * and applies the initial NORMAL state. After that, setState is the only entry point that moves
 * the dot: it cancels every animator, picks a transition from the old and new states, and records
 * the new state.
 */
package com.zalsavel.ui.components.pagerindicator

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.AnimatorRes
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import animation.AnimatorUtils
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicatorDotStates.EDGE
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicatorDotStates.HIDDEN
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicatorDotStates.NORMAL
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicatorDotStates.SELECTED
import ui.interpolation.InvertingInterpolator
import resources.AnimatorIds
import app.resources2.ColorIds
import app.resources2.DimenIds
import resources.IntegerIds

class OttoPagerIndicatorDot(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    @ColorInt
    private var selectedDotColor: Int

    @ColorInt
    private var unselectedDotColor: Int

    /**
     * Declared before the init block, so it already holds its value when initViews reads it. It is
     * read only there, so changing it after construction does not resize the existing dot.
     */
    private var unselectedDotDiameterPx: Int = resources.getDimensionPixelSize(DimenIds.dotDiameter)
    /**
     * Starts as NORMAL, so the setState call made during construction takes the NORMAL to NORMAL
     * path. Assigning this property directly changes the recorded state without running any
     * animation.
     */
    var dotStates: OttoPagerIndicatorDotStates = NORMAL

    /**
     * Set only on the edge, edge reverse and normal animators, and it stays on each of them for
     * every later start.
     */
    private val startDelay: Long
    private val normalAnimator: Animator
    private val normalReverseAnimator: Animator
    private val selectedAnimator: Animator
    private val selectedReverseAnimator: Animator
    private val edgeAnimator: Animator
    private val edgeReverseAnimator: Animator

    init {
        selectedDotColor = ResourcesCompat.getColor(resources, ColorIds.selectedDot, context.theme)
        unselectedDotColor = ResourcesCompat.getColor(resources, ColorIds.unselectedDot, context.theme)
        startDelay = resources.getInteger(IntegerIds.dotAnimationDelay).toLong()

        normalAnimator = loadAnimator(AnimatorIds.dotShow)
        normalReverseAnimator = loadReverseAnimator(AnimatorIds.dotShow)
        selectedAnimator = loadAnimator(AnimatorIds.dotSelect)
        selectedReverseAnimator = loadReverseAnimator(AnimatorIds.dotSelect)
        edgeAnimator = loadAnimator(AnimatorIds.dotEdge)
        edgeReverseAnimator = loadReverseAnimator(AnimatorIds.dotEdge)

        // Must come after the animators are loaded, because initViews ends in setState, which uses
        // them.
        this.initViews()
    }

    /**
     * Color changes reach only drawables built later, by the next showSelectedDot or showNormalDot
     * call; the current background keeps its color.
     */
    fun setSelectedDotColor(@ColorInt selectedDotColor: Int) {
        this.selectedDotColor = selectedDotColor
    }

    fun setUnSelectedDotColor(@ColorInt unselectedDotColor: Int) {
        this.unselectedDotColor = unselectedDotColor
    }

    fun setUnselectedDotDiameterPx(unselectedDotDiameterPx: Int) {
        this.unselectedDotDiameterPx = unselectedDotDiameterPx
    }

    /**
     * Sizes this container, not the dot child, which keeps the diameter it got in initViews.
     */
    fun setSize(size: Int) {
        layoutParams = LinearLayoutCompat.LayoutParams(size, size)
    }

    // Animates the dot from its current state to newState.
    fun setState(newState: OttoPagerIndicatorDotStates) {
        // Passes all six animators to AnimatorUtils.cancelAnimation before any new transition is
        // started.
        cancelAnimations()
        // Branches on the old state, then on the new one. For example, NORMAL to HIDDEN runs
        // normalReverseAnimator with no start delay, while HIDDEN to NORMAL ends
        // edgeReverseAnimator and then starts normalAnimator after startDelay. EDGE to EDGE and
        // HIDDEN to HIDDEN do nothing beyond the cancel above.
        when (dotStates) {
            NORMAL -> when (newState) {
                NORMAL -> showNormalDot()
                EDGE -> {
                    edgeAnimator.startDelay = startDelay
                    AnimatorUtils.startAnimation(edgeAnimator, dotView)
                }
                HIDDEN -> AnimatorUtils.startAnimation(normalReverseAnimator, dotView)
                SELECTED -> showSelectedDot()
            }
            EDGE -> when (newState) {
                NORMAL -> {
                    edgeReverseAnimator.startDelay = startDelay
                    AnimatorUtils.startAnimation(edgeReverseAnimator, dotView)
                }
                HIDDEN -> AnimatorUtils.startAnimation(normalReverseAnimator, dotView)
                SELECTED -> showSelectedDot()
                else -> {}
            }
            HIDDEN -> when (newState) {
                NORMAL -> {
                    AnimatorUtils.endAnimation(edgeReverseAnimator, dotView)
                    normalAnimator.startDelay = startDelay
                    AnimatorUtils.startAnimation(normalAnimator, dotView)
                }
                EDGE -> {
                    edgeAnimator.startDelay = startDelay
                    AnimatorUtils.endAnimation(edgeAnimator, dotView)
                    normalAnimator.startDelay = startDelay
                    AnimatorUtils.startAnimation(normalAnimator, dotView)
                }
                SELECTED -> {
                    AnimatorUtils.endAnimation(normalAnimator, dotView)
                    showSelectedDot()
                }
                else -> {}
            }
            // Leaving SELECTED always redraws the dot unselected and starts
            // selectedReverseAnimator, whatever the new state is, SELECTED included. Going to EDGE
            // then cancels that reverse animator again and ends edgeAnimator on the dot.
            SELECTED -> {
                showNormalDot()
                when (newState) {
                    EDGE -> {
                        AnimatorUtils.cancelAnimation(selectedReverseAnimator)
                        AnimatorUtils.endAnimation(edgeAnimator, dotView)
                    }
                    else -> {}
                }
            }
        }
        // Recorded only after the transition is chosen, because the branches above compare against
        // the old value.
        dotStates = newState
    }

    private fun showSelectedDot() {
        dotView.background = createDotDrawable(true)
        AnimatorUtils.startAnimation(selectedAnimator, dotView)
    }

    private fun showNormalDot() {
        dotView.background = createDotDrawable(false)
        AnimatorUtils.startAnimation(selectedReverseAnimator, dotView)
    }

    private fun cancelAnimations() {
        AnimatorUtils.cancelAnimation(selectedReverseAnimator)
        AnimatorUtils.cancelAnimation(selectedAnimator)
        AnimatorUtils.cancelAnimation(edgeAnimator)
        AnimatorUtils.cancelAnimation(edgeReverseAnimator)
        AnimatorUtils.cancelAnimation(normalAnimator)
        AnimatorUtils.cancelAnimation(normalReverseAnimator)
    }

    private fun loadAnimator(@AnimatorRes animatorResId: Int): Animator {
        val anim = AnimatorInflater.loadAnimator(context, animatorResId)
        anim.interpolator = AccelerateDecelerateInterpolator()
        return anim!!
    }

    /**
     * Inflates its own instance of the resource, so the forward and reverse animators built from
     * one resource keep separate start delays and running states.
     */
    private fun loadReverseAnimator(@AnimatorRes animatorResId: Int): Animator {
        val anim = AnimatorInflater.loadAnimator(context, animatorResId)
        anim.interpolator = InvertingInterpolator()
        return anim
    }

    private fun createDotDrawable(isSelected: Boolean): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        if (isSelected) {
            drawable.setColor(selectedDotColor)
        } else {
            drawable.setColor(unselectedDotColor)
        }
        return drawable
    }

    /**
     * Adds the only child before calling setState, because dotView reads child 0 and would
     * otherwise get null.
     */
    private fun initViews() {
        this.orientation = LinearLayoutCompat.HORIZONTAL
        this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        val view = View(context)
        val size = unselectedDotDiameterPx
        view.layoutParams = LinearLayoutCompat.LayoutParams(size, size)
        view.background = createDotDrawable(false)

        this.addView(view)
        this.setState(dotStates)
    }

    /**
     * The single oval view added in initViews.
     */
    private val dotView: View
        get() = this.getChildAt(0)

}
