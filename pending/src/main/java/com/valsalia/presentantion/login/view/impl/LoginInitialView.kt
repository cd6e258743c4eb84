/*
 * Shows the first login choice between signing up and signing in, forwarding each button to an
 * injected presenter. The presenter is bound on window attach and unbound on detach, and every
 * attach logs the choice screen to analytics.
 */
package com.valsalia.presentantion.login.view.impl

import analytics.Analytics
import analytics.AnalyticsScreen
import databinding.LoginInitialBinding
import presenters.LoginInitialPresenter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject

class LoginInitialView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var presenter: LoginInitialPresenter

    init {
        val binding = LoginInitialBinding.inflate(LayoutInflater.from(context), this, true)
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
            binding.btnSignUp.setOnClickListener { onSignUpClick() }
            binding.btnSignIn.setOnClickListener { onSignInClick() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Logged on every attach, so returning to this screen records the event again.
        Analytics.logEvent(AnalyticsScreen.SIGN_UP_SIGN_IN_CHOOSE_SCREEN)
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    private fun onSignUpClick() {
        presenter.onSignUpClick()
    }

    private fun onSignInClick() {
        // Logged before the presenter is told, on each sign-in tap.
        Analytics.logEvent(AnalyticsScreen.SIGN_IN_FORM)
        presenter.onSignInClick()
    }
}
