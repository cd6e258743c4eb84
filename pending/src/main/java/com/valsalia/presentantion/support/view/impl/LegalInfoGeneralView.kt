/*
 * Shows the legal information screen with back, terms and, on phones only, privacy buttons, each
 * routed to LegalInfoGeneralPresenter for navigation. The presenter is used only from these clicks
 * and from back presses. Screen analytics are logged on window attach, before the superclass
 * attach runs. Drawer opening is allowed only on tablets, fixed when the view is constructed.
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
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.BackPressListener
import analytics.EventLogger
import analytics.EventName
import supportpresenter.LegalInfoGeneralPresenter
import databinding.LegalInfoGeneralBinding
import javax.inject.Inject

class LegalInfoGeneralView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BackPressListener, MainFragment.DrawerHost {

    @Inject
    lateinit var presenter: LegalInfoGeneralPresenter

    /**
     * Computed once at construction from isTablet and not updated afterwards.
     */
    private val canOpenDrawer = context.isTablet()

    private val binding = LegalInfoGeneralBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)

        binding.backButton.setOnClickListener { onBackClick() }
        binding.termsButton.setOnClickListener { onTermsClick() }

        with(binding.privacyButton) {
            // On tablets the privacy button is hidden and never wired, while the back and terms
            // buttons keep their listeners on every device.
            if (context.isTablet()) visibility = View.GONE else setOnClickListener { onPrivacyClick() }
        }
    }

    private fun onBackClick() {
        presenter.goBack()
    }

    private fun onTermsClick() {
        presenter.openTerms()
    }

    private fun onPrivacyClick() {
        presenter.openPrivacy()
    }

    override fun onAttachedToWindow() {
        // Here the logging runs before super.onAttachedToWindow rather than after it.
        EventLogger.logEvent(EventName.LEGAL_SCREEN)
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, mapOf(
            AnalyticsParam.SCREEN to
            "Support/Legal information"
        ))
        super.onAttachedToWindow()
    }

    /**
     * Returns true so the back press is consumed after the presenter goes back.
     */
    override fun handleBackPressed(): Boolean {
        presenter.goBack()
        return true
    }

    override val canOpenNavigationDrawer: Boolean get() = canOpenDrawer
}
