/*
 * Runs a refund flow as an activity that reads its inputs from intent extras, hands them to a view
 * model and maps the view model's states onto fragments or a finished result. The result is preset
 * to Pending at creation, so an exit without a terminal state still returns data. The requirements
 * fragment is shown first, and its outcome goes to the view model, which then drives the observed
 * state. Each result carries the outcome in a payload extra and echoes back the launching intent's
 * extras.
 */
package com.zalsavel.android.qrc.paypal.ui.refund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import refund.FailureMapper
import refund.PayPalQrcRefundResult
import refund.ProcessingFragment
import amount.Amount
import mapping.PaymentMapper
import requirements.Requirement
import com.torlatro.sdk.core.requirements.RequirementsFragment
import com.torlatro.sdk.commons.network.Scope
import payment.PaymentFragment
import payment.PayPalQrcRefundViewModel
import java.util.UUID

internal class PayPalQrcRefundActivity : AppCompatActivity() {

    /**
     * The factory runs on first access of viewModel in onCreate, so the mandatory extras are read
     * and checked there; a missing one throws IllegalArgumentException before any fragment is
     * shown.
     */
    private val viewModel by viewModels<PayPalQrcRefundViewModel> {
        PayPalQrcRefundViewModel.Factory(
            application = this,
            checkoutId = checkoutId,
            amount = amount,
            paymentReferenceId = paymentReferenceId,
            refundReferenceId = refundReferenceId
        )
    }
    /**
     * Simple class name of the last committed fragment, used to skip replacing a fragment with
     * another of the same type.
     */
    private var currentFragmentName: String? = null
    private val stateObserver = Observer<PayPalQrcRefundViewModel.State> { state ->
        handleState(state)
    }

    /**
     * Each of these getters rereads the intent on every access; a missing or non-UUID value
     * throws.
     */
    private val checkoutId: UUID
        get() = intent.getSerializableExtra("KEY_QRC_CHECKOUT_ID") as? UUID?
            ?: throw IllegalArgumentException("This field is mandatory")

    private val amount: Amount
        get() = when (val value = intent.getAmountExtra("KEY_QRC_AMOUNT")) {
            // A missing amount extra becomes Amount.Empty; an extra of 1250 becomes
            // Amount.Value(1250).
            null -> Amount.Empty
            else -> Amount.Value(value)
        }

    // Long.MIN_VALUE marks a missing extra.
    private fun Intent.getAmountExtra(key: String): Long? =
        getLongExtra(key, Long.MIN_VALUE).takeIf { it != Long.MIN_VALUE }

    private val paymentReferenceId: String
        get() = intent.getStringExtra("KEY_QRC_PAYMENT_REFERENCE_ID")
            ?: throw IllegalArgumentException("This field is mandatory")

    private val refundReferenceId: String
        get() = intent.getStringExtra("KEY_QRC_REFUND_REFERENCE_ID")
            ?: throw IllegalArgumentException("This field is mandatory")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preset so that finishing through Cancelled or the back button still delivers a Pending
        // result.
        setResultData(PayPalQrcRefundResult.Pending())
        viewModel.state.observe(this, stateObserver)
        showRequirements()
    }

    private fun showRequirements() {
        supportFragmentManager.setFragmentResultListener(
            "RequirementsFragment:RESULT_TAG",
            this,
            { _, result -> onRequirementsResult(result) }
        )
        val fragment = RequirementsFragment.Builder()
            .requirement(Requirement.Authentication)
            .requirement(Requirement.FineLocationPermission)
            .requirement(Requirement.LocationEnabled)
            .scope(Scope.Payment)
            .build()
        showFragment(fragment)
    }

    private fun onRequirementsResult(result: Bundle) {
        // Only code 1 counts as granted; a missing code defaults to 0 and is treated as denied.
        if (result.getInt("RequirementsFragment:RESULT_EXTRA_CODE", 0) == 1) {
            viewModel.onRequirementsGranted()
        } else {
            viewModel.onRequirementsDenied()
        }
    }

    private fun handleState(state: PayPalQrcRefundViewModel.State) {
        // Input and Confirm both map to PaymentFragment, so moving from one to the other keeps the
        // fragment in place; Initial shows nothing.
        when (state) {
            is PayPalQrcRefundViewModel.State.Initial -> {}
            is PayPalQrcRefundViewModel.State.Input -> showFragment(PaymentFragment())
            is PayPalQrcRefundViewModel.State.Processing -> showFragment(ProcessingFragment())
            is PayPalQrcRefundViewModel.State.Confirm -> showFragment(PaymentFragment())
            is PayPalQrcRefundViewModel.State.Completed -> finishWithSuccess(state)
            is PayPalQrcRefundViewModel.State.Cancelled -> finish()
            is PayPalQrcRefundViewModel.State.Failed -> finishWithFailure(state)
        }
    }

    private fun showFragment(fragment: Fragment) {
        // The name is recorded only once the transaction commits, so two calls for the same type
        // before that commit can both replace.
        if (currentFragmentName != fragment::class.java.simpleName) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .runOnCommit {
                    currentFragmentName = fragment::class.java.simpleName
                }
                .commit()
        }
    }

    private fun finishWithSuccess(state: PayPalQrcRefundViewModel.State.Completed) {
        setResultData(PayPalQrcRefundResult.Success(PaymentMapper.map(state.value)))
        finish()
    }

    private fun finishWithFailure(state: PayPalQrcRefundViewModel.State.Failed) {
        setResultData(PayPalQrcRefundResult.Failure(FailureMapper.map(state.value)))
        finish()
    }

    private fun setResultData(result: PayPalQrcRefundResult) {
        val data = Intent()
        data.putExtra(RESULT_EXTRA_PAYLOAD, result)
        data.putExtra(RESULT_EXTRA_REQUEST, intent.extras)
        // RESULT_OK is set for pending, success and failure alike; only the payload's result type
        // tells them apart.
        setResult(Activity.RESULT_OK, data)
    }

    companion object {
        private const val RESULT_EXTRA_PAYLOAD = "RESULT_EXTRA_PAYLOAD"
        private const val RESULT_EXTRA_REQUEST = "RESULT_EXTRA_REQUEST"
    }
}
