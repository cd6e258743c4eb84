/*
 * Builds a vertical, centred loader that shows an animated spinner above an optional description
 * text, with sizes, text and accessibility labels read from XML attributes. The constructor reads
 * the attributes into fields, inflates the child views, then pushes the fields through the public
 * setters, so XML and code take the same path. The spinner is an animated vector drawable that a
 * callback restarts each time it ends, which makes it loop. Animation runs only while the view is
 * attached and the system animator duration scale is not zero.
 */
package com.zalsavel.ui.components.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import ui.setVisible
import res.Dimens
import res.Drawables
import res.Ids
import res.Layouts
import res.Styleables
import spinner.SpinnerSize

class OttoLoaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Holds attribute values only between readAttributes and applyAttributes; the setters do not
     * update it later.
     */
    private var descriptionText: String? = null
    private var spinnerSize: SpinnerSize = SpinnerSize.SIZE_SMALL
    /**
     * Replaced on every setSpinnerSize call; the attach, detach and loop callback all act on
     * whichever drawable is current.
     */
    private var spinnerDrawable: AnimatedVectorDrawableCompat? = null
    private var descriptionContentDescription: String? = null
    private var spinnerContentDescription: String? = null
    private val spinnerCallback = SpinnerCallback()

    /**
     * The order matters: applyAttributes goes through findViewById with non-null assertions, so
     * the layout must be inflated before it runs.
     */
    init {
        readAttributes(attrs)
        inflateLayout(context)
        applyAttributes()
    }

    private val isAnimatorEnabled: Boolean
        get() = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    private fun inflateLayout(context: Context) {
        inflate(context, Layouts.loader_component, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, Styleables.OttoLoaderComponent).apply {
            try {
                descriptionText = getString(Styleables.OttoLoaderComponent_descriptionText)
                // An unset attribute falls back to the SIZE_SMALL value, so the default size is
                // small.
                spinnerSize = SpinnerSize.fromValue(getInt(Styleables.OttoLoaderComponent_spinnerSize, SpinnerSize.SIZE_SMALL.value))
                descriptionContentDescription = getString(Styleables.OttoLoaderComponent_descriptionContentDescription)
                spinnerContentDescription = getString(Styleables.OttoLoaderComponent_spinnerContentDescription)
            } finally {
                // The typed array is recycled in finally so it is released even if a read throws.
                recycle()
            }
        }
    }

    private fun applyAttributes() {
        setDescriptionText(descriptionText)
        setSpinnerSize(spinnerSize)
        setSpinnerContentDescription(spinnerContentDescription)
        setDescriptionContentDescription(descriptionContentDescription)
    }

    /**
     * The non-null assertion throws if the inflated layout lacks this id.
     */
    fun getDescriptionView(): TextView = findViewById<TextView>(Ids.loader_description_textview)!!
    fun getSpinnerView(): ImageView = findViewById<ImageView>(Ids.loader_spinner_imageview)!!

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAnimatorEnabled) {
            spinnerDrawable?.let { drawable ->
                drawable.unregisterAnimationCallback(spinnerCallback)
                drawable.registerAnimationCallback(spinnerCallback)
                drawable.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        spinnerDrawable?.let { drawable ->
            drawable.unregisterAnimationCallback(spinnerCallback)
            // Stopping and unregistering on detach keeps the loop callback from restarting a
            // spinner that is no longer shown.
            drawable.stop()
        }
    }

    fun setDescriptionContentDescription(contentDescription: String?) {
        getDescriptionView().contentDescription = contentDescription
    }

    fun setDescriptionText(text: String?) {
        getDescriptionView().text = text
        // The text view is hidden when the text is null or empty and shown otherwise.
        getDescriptionView().setVisible(!(text.isNullOrEmpty()))
    }

    fun setSpinnerContentDescription(contentDescription: String?) {
        getSpinnerView().contentDescription = contentDescription
    }

    fun setSpinnerSize(spinnerSizes: SpinnerSize) {
        val dimensionResId: Int
        when (spinnerSizes) {
            SpinnerSize.SIZE_SMALL -> {
                dimensionResId = resources.getDimensionPixelSize(Dimens.loader_spinner_size_small)
                spinnerDrawable = AnimatedVectorDrawableCompat.create(context, Drawables.jpos_spinner_small)
            }
            SpinnerSize.SIZE_MEDIUM -> {
                dimensionResId = resources.getDimensionPixelSize(Dimens.loader_spinner_size_medium)
                spinnerDrawable = AnimatedVectorDrawableCompat.create(context, Drawables.jpos_spinner_medium)
            }
            SpinnerSize.SIZE_LARGE -> {
                dimensionResId = resources.getDimensionPixelSize(Dimens.loader_spinner_size_large)
                spinnerDrawable = AnimatedVectorDrawableCompat.create(context, Drawables.jpos_spinner_medium)
            }
            else -> {
                // For any other size the spinner view gets width and height 0, and spinnerDrawable
                // keeps its previous value.
                dimensionResId = 0
            }
        }

        // For example, SIZE_MEDIUM puts the new medium drawable into the view, and then the medium
        // dimension in pixels becomes both its width and height.
        getSpinnerView().setImageDrawable(spinnerDrawable)

        if (isAnimatorEnabled) {
            spinnerDrawable?.let { drawable ->
                drawable.registerAnimationCallback(spinnerCallback)
                drawable.start()
            }
        }

        getSpinnerView().apply {
            layoutParams.width = dimensionResId
            layoutParams.height = dimensionResId
            // The layout params are changed in place, so requestLayout is needed for the new size
            // to take effect.
            requestLayout()
        }
    }

    // Restarts the spinner animation when it ends so it keeps looping;
    // below API 25 the restart is posted to the spinner view.
    private inner class SpinnerCallback : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            if (Build.VERSION.SDK_INT >= 25) {
                spinnerDrawable?.start()
            } else {
                getSpinnerView().post { spinnerDrawable?.start() }
            }
        }
    }
}
