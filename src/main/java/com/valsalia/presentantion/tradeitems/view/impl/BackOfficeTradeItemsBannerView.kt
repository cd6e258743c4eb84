/*
 * Banner view with two buttons; each click logs the event to two analytics trackers before running
 * the callback the caller supplied. The layout is inflated straight into this ConstraintLayout,
 * and dependencies are injected at construction, except in the layout editor preview.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ViewBackOfficeTradeItemsBannerBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class BackOfficeTradeItemsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing true for attachToParent adds the inflated layout as children of this view, so no
     * separate addView is needed.
     */
    private val binding = ViewBackOfficeTradeItemsBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The layout editor preview runs without the real application, so the cast to
        // ViewInjectorProvider would fail there.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        }
    }

    fun setGoToBackofficeButtonClickListener(listener: () -> Unit) {
        binding.goToBackofficeButton.setOnClickListener {
            AnalyticsTracker.trackEvent(AnalyticsEvent.BANNER_ITEMS_GO_TO_BACK_OFFICE)
            // Both trackers are called before the listener, so the click is logged even if the
            // listener navigates away from this screen.
            MixpanelTracker.trackEvent(
                MixpanelEvent.BANNER_CLICKED,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Items/Go to Backoffice")
            )
            listener()
        }
    }

    fun setGotItButtonClickListener(listener: () -> Unit) {
        binding.gotItButton.setOnClickListener {
            AnalyticsTracker.trackEvent(AnalyticsEvent.BANNER_ITEMS_GOT_IT)
            MixpanelTracker.trackEvent(
                MixpanelEvent.BANNER_CLICKED,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Items/Got it")
            )
            listener()
        }
    }
}
