/*
 * Shows the screen where the user picks sign-up or sign-in. On creation it injects dependencies
 * and logs a screen-view analytics event. Once the binding exists, it wires both buttons to the
 * shared AppViewModel, which carries out the navigation.
 */
package com.valsalia.presentantion.login.logininitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.LoginInitialBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import analytics.AnalyticsTracker
import viewmodel.AppViewModel

class LoginInitialFragment : BaseFragment<LoginInitialBinding>() {
    private val viewModel: AppViewModel by diViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        AnalyticsTracker.logEvent(AnalyticsEvent.SIGN_UP_SIGN_IN_CHOOSE_SCREEN)
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) = LoginInitialBinding.inflate(inflater, container, false)

    /**
     * The click listeners are attached only here, after the binding exists, so no click can reach
     * the view model before injection in onCreate.
     */
    override fun onBindingReady(binding: LoginInitialBinding) {
        super.onBindingReady(binding)
        binding.signUpButton.setOnClickListener(::onSignUpClick)
        binding.signInButton.setOnClickListener(::onSignInClick)
    }

    private fun onSignUpClick(view: View) {
        viewModel.signUp()
    }

    /**
     * Logs the sign-in form event before handing off to the view model; the sign-up path logs
     * nothing extra.
     */
    private fun onSignInClick(view: View) {
        AnalyticsTracker.logEvent(AnalyticsEvent.SIGN_IN_FORM)
        viewModel.signIn()
    }
}
