/*
 * Runs a loading spinner while the view is attached to a window. On each attach, the theme chooses
 * the spinner. A themed CircularProgressDrawable is shown over a translucent background when the
 * theme supports it. Otherwise a repeating animated vector drawable plays with no background. On
 * detach, whichever spinner exists is stopped, and the next attach builds a fresh one.
 */
package com.torlatro.sdk.feature.cardreader.ui.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeUtils

/**
 * An activity indicator.
 *
 * Showing that some work is happening. Depending on the theme it shows a
 * [CircularProgressDrawable] or an animated vector drawable.
 */
class ContrastSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var spinnerDrawable: CircularProgressDrawable? = null
    /**
     * The spinners are kept in fields so onDetachedFromWindow can stop whichever one the last
     * attach started.
     */
    private var fallbackSpinner: Animatable? = null

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private fun createSpinnerDrawable() : CircularProgressDrawable {
        return CircularProgressDrawable(context).apply {
            // Missing theme attributes fall back to a stroke width of 0 and color 0.
            strokeWidth = ThemeAttributes.getFloat(context.theme, AttrIds.strokeWidth, 0.0f)
            backgroundColor = ThemeAttributes.resolveColor(context.theme, AttrIds.backgroundColor, 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (ThemeUtils.isSpinnerSupported(context.theme)) {
            spinnerDrawable = createSpinnerDrawable()
            spinnerDrawable?.start()
            setImageDrawable(spinnerDrawable)
            val spinnerBackground = ContextCompat.getDrawable(context, DrawableIds.spinnerBackground)
            // An alpha of 0x33 is 51 out of 255, which is about 20% opacity.
            spinnerBackground?.alpha = 0x33
            setBackgroundDrawable(spinnerBackground)
        } else {
            // The fallback installs its drawable into this view itself when it is started.
            fallbackSpinner = RepeatableAnimatedVectorDrawable(this, DrawableIds.spinnerAnimation)
            setBackgroundDrawable(null)
            fallbackSpinner?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        spinnerDrawable?.stop()
        // Either field may be null. The fields are not cleared here; the next attach replaces
        // them.
        fallbackSpinner?.stop()
    }
}
