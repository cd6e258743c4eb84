/*
 * Shows a theme-aware banner and turns a click into two analytics events, followed by a request to
 * open a learn-more link. Its binding is inflated and styled even in layout preview; only
 * injection is skipped there. The view model is resolved lazily from the view's store owner, so
 * the first click creates it.
 */
package com.valsalia.presentantion.sale.sales.view.customtabbanner

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.ViewModelStoreOwnerProducer
import com.valsalia.presentantion.core.ViewUtils
import resources2.ColorRes
import resources2.DrawableRes2
import gh.CustomTabBannerBinding
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import di.ViewModelFactoryProvider

class CustomTabBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Resolved against the view's store owner, using the application-wide factory
    private val viewModel: CustomTabBannerViewModel by run {
        val ownerProducer = ViewModelStoreOwnerProducer(this)
        lazy {
            ViewModelProvider(
                    ownerProducer.invoke(),
                    (this.context.applicationContext as ViewModelFactoryProvider).viewModelFactory
            ).get(CustomTabBannerViewModel::class.java)
        }
    }

    /**
     * Property initialisers and init blocks run in declaration order, so this must stay above
     * init, which already uses binding.
     */
    private val binding = CustomTabBannerBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    init {
        // The base drawable depends on whether the context is in dark theme; both get the same
        // tint next.
        background = if (ViewUtils.isDarkTheme(context)) {
            ContextCompat.getDrawable(context, DrawableRes2.backgroundDark)
        } else {
            ContextCompat.getDrawable(context, DrawableRes2.backgroundLight)
        }
        // SRC_ATOP keeps the drawable's alpha shape but paints its visible pixels with
        // backgroundColor.
        background.setColorFilter(ContextCompat.getColor(context, ColorRes.backgroundColor), PorterDuff.Mode.SRC_ATOP)
        binding.container.setBackgroundColor(
                ResourcesCompat.getColor(
                        this.context.resources,
                        ColorRes.backgroundColor,
                        this.context.theme
                )
        )
        binding.title.setTextColor(
                ResourcesCompat.getColor(
                        this.context.resources,
                        ColorRes.textColor,
                        this.context.theme
                )
        )
        // The listener is attached before the edit-mode check, so it exists in preview too.
        binding.container.setOnClickListener(::onLearnMoreClick)
        if (isInEditMode.not()) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        }
    }

    /**
     * Both trackers are called before the view model, so the events are logged even if opening the
     * link later fails.
     */
    private fun onLearnMoreClick(clickedView: View) {
        AnalyticsTracker.logEvent(AnalyticsEvent.BANNER_ITEM_LAYOUT_SETUP_LEARN_MORE)
        // The Mixpanel event carries a fixed EVENT_TYPE string that identifies this banner action.
        val eventParams = mapOf(MixpanelEventParam.EVENT_TYPE to "Item layout setup/Learn more")
        MixpanelTracker.track(MixpanelEvent.BANNER_CLICKED, eventParams)
        viewModel.onLearnMoreButtonClick()
    }
}
