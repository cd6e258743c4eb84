/*
 * Runs a payment screen whose view model is built from the payment id, payment info and merchant
 * id that the base activity provides. On creation it observes the view model's state and renders
 * each state it gets, then registers for the requirements result and requests authentication, fine
 * location permission and location being on for the payment product. The requirements outcome then
 * either retries the payment or cancels it through the view model.
 */
package com.zalsavel.android.qrc.venmo.ui.payment

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import requirements.Requirement
import requirements.Requirements
import qrcpayment.PaymentBaseActivity
import qrcpayment.PaymentComponent
import payment.PaymentState
import com.torlatro.sdk.commons.network.Scope as Product
import venmopayment.PaymentModule
import venmopayment.PaymentViewModel

open class VenmoQrcPaymentActivity : PaymentBaseActivity() {
    /**
     * Lazy, so paymentId, paymentInfo and merchantId are read on first access to the view model,
     * which is in onCreate after super.onCreate.
     */
    private val viewModel by viewModels<PaymentViewModel> {
        PaymentViewModel.Factory(
            applicationContext = applicationContext,
            paymentId = paymentId(),
            paymentInfo = paymentInfo(),
            merchantId = merchantId(),
        )
    }

    override fun createComponent(): PaymentComponent = PaymentModule()

    private val stateObserver = Observer<PaymentState> { state ->
        render(state)
    }

    /**
     * Also reached from the requirements listener for any code other than 1, including a bundle
     * with no code, which reads as 0.
     */
    override fun onRequirementsDenied() {
        viewModel.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, stateObserver)
        checkRequirements()
    }

    private fun checkRequirements() {
        supportFragmentManager.setFragmentResultListener(
            "RequirementsFragment:RESULT_TAG",
            this
        ) { _: String, result: Bundle ->
            // Result code 1 retries the payment, anything else counts as denied.
            when (result.getInt("RequirementsFragment:RESULT_EXTRA_CODE", 0)) {
                1 -> retryPayment()
                else -> onRequirementsDenied()
            }
        }
        val requirements = Requirements.Builder()
            .add(Requirement.Authentication)
            .add(Requirement.FineLocationPermission)
            .add(Requirement.LocationEnabled)
            .product(Product.Payment)
            .build()
        requestRequirements(
            requirements = requirements
        )
    }

    private fun retryPayment() {
        viewModel.retry()
    }
}
