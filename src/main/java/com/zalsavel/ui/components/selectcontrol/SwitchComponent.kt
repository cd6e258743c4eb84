/*
 * Shows a switch-style select control by swapping the indicator image among on, off and disabled
 * vector drawables. The base class calls toggleIndicatorVisibility after each checked change. This
 * override sends that call to setIndicatorDrawable with the animated pair when animation is asked
 * for, and with the static pair otherwise. A touch listener on the indicator turns a release into
 * performClick, which the base class handles by toggling the checked state.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import resources.R

/**
 * Use SwitchComponent to let users toggle the state between ‘on’ and
 * ‘off’
 *
 * SwitchComponent have two possible error states: on and off.
 * Use {@code setErrorState(Boolean)} with "true" or "false" to change the error state.
 */
open class SwitchComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SelectControlComponent(context, attrs, defStyleAttr), Checkable {
    private val animatedOffDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_off_24dp)
    private val animatedOnDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_on_24dp)
    /**
     * The static resources are also created as animated drawables, so whichever enabled image is
     * shown can be started.
     */
    private val offDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_off_24dp_static)
    private val onDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_on_24dp_static)
    private val disabledOffDrawable = VectorDrawableCompat.create(context.resources, R.drawable.disabled_switch_off_24dp_static, null)
    private val disabledOnDrawable = VectorDrawableCompat.create(context.resources, R.drawable.disabled_switch_on_24dp_static, null)

    init {
        getSelectControlBackground().layoutParams.width = resources.getDimension(R.dimen.switch_background_width).toInt()
        getSelectControlBackground().layoutParams.height = resources.getDimension(R.dimen.switch_background_height).toInt()
        getSelectControlIndicator().layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        getSelectControlIndicator().layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        getSelectControlBackground().background = ContextCompat.getDrawable(context, R.drawable.switch_background)
        // The base constructor already ran this class's toggleIndicatorVisibility while these
        // drawable fields were still unset, so the image is assigned again here.
        applyStaticIndicator()
        setOnTouchToggleListener(getSelectControlIndicator())
    }

    private fun applyStaticIndicator() {
        setIndicatorDrawable(offDrawable, onDrawable)
    }

    /**
     * The parameters shadow the fields of the same names. The caller's pair fills the enabled
     * cases, while the disabled cases always use the plain disabled drawables.
     */
    private fun setIndicatorDrawable(offDrawable: AnimatedVectorDrawableCompat?, onDrawable: AnimatedVectorDrawableCompat?) {
        if (!isChecked) {
            if (!isEnabled) getSelectControlIndicator().setImageDrawable(disabledOffDrawable)
            else getSelectControlIndicator().setImageDrawable(offDrawable)
        } else {
            if (!isEnabled) getSelectControlIndicator().setImageDrawable(disabledOnDrawable)
            else getSelectControlIndicator().setImageDrawable(onDrawable)
        }
        // Only enabled views are started, because the disabled drawables are not animated and
        // would fail this cast.
        if (isEnabled) {
            val toggle = getSelectControlIndicator().drawable as AnimatedVectorDrawableCompat?
            toggle?.start()
        }
    }

    private fun setOnTouchToggleListener(selectControlIndicatorView: CheckableImageView) {
        selectControlIndicatorView.setOnTouchListener { _, event ->
            selectControlIndicatorView.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP && isEnabled && isClickable) {
                cancelLongPress()
                isPressed = false
                performClick()
                return@setOnTouchListener true
            } else {
                // Other events go to this component's inherited onTouchEvent, so pressed and
                // long-press tracking run on the component rather than on the indicator.
                return@setOnTouchListener super.onTouchEvent(event)
            }
        }
    }

    private fun applyDynamicIndicator() {
        setIndicatorDrawable(animatedOffDrawable, animatedOnDrawable)
    }

    fun setSwitchEnabled(enabled: Boolean) {
        // The indicator is redrawn statically, because changing enabled alone does not swap the
        // image.
        isEnabled = enabled
        toggleIndicatorVisibility(false)
    }

    final override fun toggleIndicatorVisibility(withAnim: Boolean) {
        return when {
            withAnim -> applyDynamicIndicator()
            else -> applyStaticIndicator()
        }
    }
}
