/*
 * Runs a PayPal QR-code payment. On create it renders each payment state from the view model and
 * checks authentication, fine location permission and enabled location for the payment feature. A
 * met-requirements result retries the payment through the view model, and any other result cancels
 * it. The base class asks this activity for its screen and for Parcelable results. These are
 * PayPalQrcPaymentResult values: Completed from a mapped payment, Cancelled, or Failed from a
 * mapped reason.
 */
package com.zalsavel.android.qrc.paypal.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import payment.failure.FailureReason
import com.torlatro.sdk.commons.network.Scope as Feature
import model.Payment
import payment.PaymentScreen
import payment.PaymentState
import payment.QrcPaymentActivity
import paypalpayment.PayPalQrcPaymentResult
import paypalpayment.PayPalQrcPaymentScreen
import paypalpayment.PayPalQrcPaymentViewModel
import paypalpayment.PayPalQrcResultMapper
import requirements.Requirement
import requirements.Requirements

class PayPalQrcPaymentActivity : QrcPaymentActivity() {

    /**
     * The factory reads the payment id, request and reference only when the view model is first
     * created, in onCreate after super.onCreate.
     */
    private val viewModel: PayPalQrcPaymentViewModel by viewModels {
        PayPalQrcPaymentViewModel.Factory(
            applicationContext,
            paymentId(),
            paymentRequest(),
            reference()
        )
    }

    private val stateObserver = Observer<PaymentState> {
        handlePaymentState(this, it)
    }

    companion object {
        private const val RESULT_EXTRA_REQUEST_KEY = "RESULT_EXTRA_REQUEST"
        private const val PAYMENT_RESULT_KEY = "KEY_PAYMENT_RESULT"

        private fun handlePaymentState(
            activity: PayPalQrcPaymentActivity,
            it: PaymentState
        ) {
            activity.render(it)
        }

        private fun onRequirementsResult(activity: PayPalQrcPaymentActivity, bundle: Bundle) {
            val resultCode = bundle.getInt("RequirementsFragment:RESULT_EXTRA_CODE", 0)
            // 1 signals that all requirements were met
            if (resultCode == 1) {
                activity.retryPayment()
            } else {
                activity.cancel()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state().observe(this, stateObserver)
        showRequirements()
    }

    override fun createScreen(): PaymentScreen = PayPalQrcPaymentScreen()

    override fun createCancelledResult(): Parcelable {
        return PayPalQrcPaymentResult.Cancelled()
    }

    override fun createSuccessResult(payment: Payment): Parcelable {
        // A null reference is passed to the mapper as an empty string.
        return PayPalQrcPaymentResult.Completed(
            PayPalQrcResultMapper.fromPayment(
                payment,
                reference() ?: ""
            )
        )
    }

    override fun createFailureResult(reason: FailureReason): Parcelable {
        // Cancelled and Aborted both give the same Cancelled result as createCancelledResult, and
        // every other reason becomes Failed.
        return when (reason) {
            FailureReason.Cancelled -> PayPalQrcPaymentResult.Cancelled()
            FailureReason.Aborted -> PayPalQrcPaymentResult.Cancelled()
            else -> PayPalQrcPaymentResult.Failed(PayPalQrcResultMapper.fromFailure(reason))
        }
    }

    /**
     * Cancelling is handed to the view model, which also covers the unmet-requirements path.
     */
    override fun cancel() {
        viewModel.cancel()
    }

    private fun retryPayment() {
        viewModel.retry()
    }

    private fun showRequirements() {
        supportFragmentManager.setFragmentResultListener(
            "RequirementsFragment:RESULT_TAG",
            this
        ) { _, bundle ->
            onRequirementsResult(this@PayPalQrcPaymentActivity, bundle)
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
}
