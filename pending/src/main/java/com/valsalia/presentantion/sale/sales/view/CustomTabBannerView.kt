/*
 * Shows a tinted banner whose Learn more button records the click with two analytics sinks and
 * then passes it to an injected presenter. The constructor sets the background and colours, wires
 * the click, and only then injects the presenter through the application's view component. The
 * presenter is attached when the view enters a window and detached when it leaves. In edit mode,
 * injection, attach and detach are all skipped, so the lateinit presenter is never set there.
 */
package com.valsalia.presentantion.sale.sales.view

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import res.R
import presenters.CustomTabBannerPresenter
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.isLandscape
import gh.CustomTabBannerBinding
import javax.inject.Inject

class CustomTabBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var presenter: CustomTabBannerPresenter

    private val binding = CustomTabBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Landscape uses the drawable variant with the _left suffix. Every other orientation uses
        // the plain rounded card, so the background always comes from one of these two drawables.
        background = if (context.isLandscape()) {
            ContextCompat.getDrawable(context, R.drawable.rounded_card_20dp_left)
        } else {
            ContextCompat.getDrawable(context, R.drawable.rounded_card_20dp)
        }
        // SRC_ATOP paints the blue only where the drawable already has pixels, so the rounded
        // shape and its transparent corners stay as they are.
        background.setColorFilter(
            ContextCompat.getColor(context, R.color.blue_2196F3),
            PorterDuff.Mode.SRC_ATOP
        )

        binding.learnMore.setBackgroundColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.blue_2196F3,
                context.theme
            )
        )
        binding.description.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.black_000000_mid,
                context.theme
            )
        )
        // Both analytics calls run before the presenter, so the click is recorded whatever the
        // presenter then does.
        binding.learnMore.setOnClickListener {
            EventLogger.logEvent(EventName.BANNER_ITEM_LAYOUT_SETUP_LEARN_MORE)
            AnalyticsTracker.trackEvent(
                AnalyticsEvent.BANNER_CLICKED,
                mapOf(
                    AnalyticsParam.EVENT_TYPE to "Item layout setup/Learn more"
                )
            )
            presenter.onLearnMoreClicked()
        }
        // Injection comes last, after the listener is set. This order works because the listener
        // only reads presenter when a click happens, not when it is created.
        if (!isInEditMode) {
            val appKit = context.applicationContext as AndroidApplication
            appKit.viewComponent.injectCustomTabBannerView(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            presenter.attachView(this)
        }
    }

    /**
     * Detaching happens before super, the mirror of onAttachedToWindow, which attaches after
     * super.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.detachView(this)
        }
        super.onDetachedFromWindow()
    }
}
