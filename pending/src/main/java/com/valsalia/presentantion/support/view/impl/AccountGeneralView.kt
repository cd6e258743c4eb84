/*
 * Shows the account screen with a settings button and, on phones only, a logout button, passing
 * both actions to AccountGeneralPresenter. The presenter is attached after the screen analytics
 * are logged on window attach, and detached on window detach. A back press logs out and is always
 * consumed. The navigation drawer may be opened only on tablets, as decided at construction.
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
import supportpresenter.AccountGeneralPresenter
import databinding.AccountGeneralBinding
import javax.inject.Inject

class AccountGeneralView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BackPressListener, MainFragment.DrawerHost {

    @Inject
    lateinit var presenter: AccountGeneralPresenter
    /**
     * Read once at construction; this instance keeps that value for its lifetime.
     */
    private val canOpenDrawer = context.isTablet()

    private val binding = AccountGeneralBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        binding.settingsButton.setOnClickListener { onSettingsClick() }

        with(binding.logoutButton) {
            // On tablets the button is hidden and gets no listener, so in this view logout is
            // reached there only through handleBackPressed.
            if (context.isTablet()) visibility = View.GONE else setOnClickListener { onLogoutClick() }
        }
    }

    private fun onSettingsClick() {
        presenter.openSettings()
    }

    private fun onLogoutClick() {
        presenter.logout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventLogger.logEvent(EventName.ACCOUNT_SCREEN)
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, mapOf(
            AnalyticsParam.SCREEN to
            "Support/Account"
        ))
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }

    override fun handleBackPressed(): Boolean {
        // Back is treated as logout, and returning true stops further back handling.
        presenter.logout()
        return true
    }

    override val canOpenNavigationDrawer: Boolean get() = canOpenDrawer
}
