/*
 * Shows the help screen with open-in-browser, contact and Intercom buttons, plus a back button on
 * phones. Browser, contact and back actions go to HelpGeneralPresenter, while the Intercom button
 * calls the Intercom client directly. The presenter is attached on window attach, after the screen
 * analytics are logged, and setSupportAvailable shows or hides the Intercom button. The navigation
 * drawer is allowed only on tablets.
 */
package com.valsalia.presentantion.support.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.toVisibility
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import io.intercom.android.sdk.Intercom
import supportpresenter.HelpGeneralPresenter
import supportcontract.HelpGeneralContract
import databinding.HelpGeneralBinding
import javax.inject.Inject

class HelpGeneralView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), HelpGeneralContract, MainFragment.DrawerHost {

    @Inject
    lateinit var presenter: HelpGeneralPresenter

    private val canOpenDrawer = context.isTablet()

    private val binding = HelpGeneralBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)


        binding.openInBrowserButton.setOnClickListener { onOpenInBrowserClick() }
        binding.contactButton.setOnClickListener { onContactClick() }
        binding.intercomButton.setOnClickListener { onIntercomClick() }

        with(binding.backButton) {
            // Tablets hide the back button and leave it without a listener; on tablets, back
            // navigation in this view comes only from handleBackPressed.
            if (context.isTablet()) visibility = View.GONE else setOnClickListener { onBackClick() }
        }
    }

    override val canOpenNavigationDrawer: Boolean get() = canOpenDrawer

    private fun onOpenInBrowserClick() {
        // Of the click handlers, only the browser action records analytics; contact and Intercom
        // clicks log nothing here.
        EventLogger.logEvent(EventName.HELP_OPEN_IN_BROWSER)
        AnalyticsTracker.track(AnalyticsEvent.OTHER_POS_ACTIVITY, mapOf(
            AnalyticsParam.SCREEN to
            "Support/Help open in browser"
        ))
        presenter.openInBrowser()
    }

    private fun onContactClick() {
        presenter.contact()
    }

    private fun onIntercomClick() {
        // This bypasses the presenter; whether the button can be reached depends on
        // setSupportAvailable.
        Intercom.client().present()
    }

    private fun onBackClick() {
        presenter.goBack()
    }

    override fun setSupportAvailable(available: Boolean) {
        // The Intercom button follows the flag: false removes it, while the browser and contact
        // buttons stay shown.
        binding.intercomButton.visibility = available.toVisibility()
        binding.openInBrowserButton.visibility = View.VISIBLE // Always visible
        binding.contactButton.visibility = View.VISIBLE // Always visible
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventLogger.logEvent(EventName.HELP_SCREEN)
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, mapOf(
            AnalyticsParam.SCREEN to
            "Support/Help"
        ))
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }

    /**
     * Back presses always go to goBack and are consumed by returning true.
     */
    override fun handleBackPressed(): Boolean {
        presenter.goBack()
        return true
    }
}
