/*
 * Activates PayPal QR-code payments. On create it applies the QRC theme, starts rendering the view
 * model's activation states, and then asks for the payment requirements. The requirements result
 * comes back through the fragment result listener. If the requirements are met, the view model is
 * asked to activate; otherwise the activity closes.
 */
package com.zalsavel.android.qrc.paypal.ui.activation

import activation.ActivationHelper
import activation.ActivationScreen
import activation.ActivationState
import activation.QrcActivationActivity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.commons.network.Scope as Feature
import paypalactivation.PayPalQrcActivationHelpers
import paypalactivation.PayPalQrcActivationScreen
import paypalactivation.PayPalQrcActivationViewModel
import requirements.Requirement
import requirements.Requirements
import theme.Styles

class PayPalQrcActivationActivity : QrcActivationActivity() {

    /**
     * The factory builds the view model lazily on first access, which happens in onCreate when the
     * state is observed.
     */
    private val viewModel: PayPalQrcActivationViewModel by viewModels {
        PayPalQrcActivationViewModel.Factory()
    }

    private val stateObserver = Observer<ActivationState> {
        render(it)
    }

    private val helper: ActivationHelper = PayPalQrcActivationHelpers.create()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(Styles.qrcTheme)
        viewModel.state().observe(this, stateObserver)
        showRequirements()
    }

    override fun createScreen(): ActivationScreen = PayPalQrcActivationScreen()

    private fun showRequirements() {
        // The listener is bound to this activity's lifecycle, so it is dropped when the activity
        // is destroyed.
        supportFragmentManager.setFragmentResultListener(
            "RequirementsFragment:RESULT_TAG",
            this
        ) { _, bundle ->
            onRequirementsResult(this@PayPalQrcActivationActivity, bundle)
        }
        checkRequirements(
            Requirements.Builder()
                .add(Requirement.Authentication)
                .add(Requirement.FineLocationPermission)
                .add(Requirement.LocationEnabled)
                .feature(Feature.Payment)
                .build()
        )
    }

    companion object {
        private fun onRequirementsResult(
            activity: PayPalQrcActivationActivity,
            bundle: Bundle
        ) {
            // Any other code, including the default 0 when the extra is missing, finishes the
            // activity without activating.
            val resultCode = bundle.getInt("RequirementsFragment:RESULT_EXTRA_CODE", 0)
            // 1 signals that all requirements were met
            if (resultCode == 1) activity.viewModel.activate() else activity.finish()
        }
    }
}
