/*
 * A settings banner view inflates its layout into itself and, outside the editor preview, gets its
 * dependencies from the application's component. Each button's setter wraps the caller's callback
 * so that a click first logs a banner event to both trackers, each with its own event type, and
 * then runs the callback.
 */
package com.valsalia.presentantion.settings.view.impl

import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import databinding.SettingsBannerBinding
import kotlin.jvm.JvmOverloads

class BackOfficeSettingsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout as this view's child, so the buttons exist before
     * either setter is called.
     */
    private val binding = SettingsBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * If the application class does not implement ViewInjectorProvider, the cast throws and
     * construction fails.
     */
    init {
        // Dependency injection is skipped in the layout editor preview
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        }
    }

    /**
     * Both events are tracked before the callback runs, so they are logged even if the callback
     * throws.
     */
    private fun onGoToBackofficeClicked(function: () -> Unit, view: View) {
        AnalyticsTracker.track(AnalyticsEvent.BANNER_SETTINGS_GO_TO_BACK_OFFICE)

        val mixpanelParams = mapOf(MixpanelEventParam.EVENT_TYPE to "Settings/Go to Backoffice")
        MixpanelTracker.track(MixpanelEvent.BANNER_CLICKED, mixpanelParams)

        function()
    }

    private fun onGotItClicked(function: () -> Unit, view: View) {
        AnalyticsTracker.track(AnalyticsEvent.BANNER_SETTINGS_GOT_IT)

        val mixpanelParams = mapOf(MixpanelEventParam.EVENT_TYPE to "Settings/Got it")
        MixpanelTracker.track(MixpanelEvent.BANNER_CLICKED, mixpanelParams)

        function()
    }

    /**
     * Calling this again replaces the earlier listener, so only the latest callback runs.
     */
    fun setGoToBackofficeButtonClickListener(listener: () -> Unit) {
        binding.goToBackofficeButton.setOnClickListener {
            onGoToBackofficeClicked(listener, it)
        }
    }

    fun setGotItButtonClickListener(listener: () -> Unit) {
        binding.gotItButton.setOnClickListener {
            onGotItClicked(listener, it)
        }
    }
}
