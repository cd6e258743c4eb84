package com.valsalia.presentantion.sale.payment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import bindings.PaymentFragmentBinding
import bindings.PaymentMethodRowBinding
import com.valsalia.R
import com.valsalia.domain.PaymentType
import com.valsalia.domain.repository.FeatureFlagSource
import com.valsalia.domain.service.FormatterParser
import com.valsalia.permission.PermissionManager
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.requestPaymentPermissions
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import di.ComponentLocator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.FlagGuard
import javax.inject.Inject
import kotlin.reflect.typeOf

/**
 * The payment screen's main page (PaymentFlowState.Main): the amount to pay, the cash panel with
 * its predicted cash amounts, a row for every other payment type, redeem code and split.
 */
class PaymentFragment : BaseFragment<PaymentFragmentBinding>(), FeatureToggle {

    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var paymentMethodFormatter: PaymentTypeResources

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var featureFlagSource: FeatureFlagSource

    /**
     * The view model comes from the same PaymentFeatureComponent that injects this fragment, via
     * its viewModelFactory.
     */
    private val viewModel by diViewModels<PaymentViewModel> { createViewModelFactory() }

    // Suppresses amount input callbacks while a state is being rendered.
    private val renderGuard = FlagGuard()
    private val dialogHolder = DialogTracker()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = PaymentFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectPayment(this)

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.sharedEvents.collectLatest(::applyEvent) }
            }
        }
    }

    override fun onBindingReady(binding: PaymentFragmentBinding) {
        super.onBindingReady(binding)
        binding.titleView.setText(R.string.payment_title)
        binding.closeButton.setOnClickListener { isEnabled() }
        binding.splitButton.setOnClickListener { viewModel.onSplitButtonClick() }
        binding.redeemCodeButton.setOnClickListener { viewModel.onRedeemCodeButtonClick() }
        binding.noPaymentTypesView.setOnClickListener { viewModel.onGoToPaymentSettingsClick() }

        with(binding.cashPayment.viewBinding) {
            amountInput.addTextChangedListener(
                NumberInputWatcher.DecimalValueInputWatcher(
                    amountInput,
                    formatterParser,
                    false,
                    false,
                    { amount ->
                        if (!renderGuard.isSet) {
                            viewModel.onProposedAmountChanged(amount)
                        }
                    },
                    formatterParser::clampMoneyAmount
                )
            )
            // The cash button and the cash row pay the entered cash amount, once it covers the rounded total (the
            // model's paymentTypeIds hold the types that can't be paid now: cash below it).
            button?.setOnClickListener { payCash() }
            methodRow?.rowClickArea?.setOnClickListener { payCash() }
            buttonsLayout?.setOnPredictiveCashButtonClick { _, index ->
                viewModel.onPcbClicked(index)
            }
        }
    }

    private fun payCash() {
        viewModel.state.value.paymentsTypes
            .find { it.method == PaymentType.Method.Cash && it.id !in viewModel.state.value.paymentTypeIds }
            ?.let { viewModel.pay(it) }
    }

    private fun applyState(state: PaymentViewModel.State) {
        renderGuard.set(true)
        val idle = state.status == PaymentViewModel.State.Status.INITIALIZED
        binding.totalView.text = formatterParser.formatMoneyAmount(state.totalAmountToPaid, false, false)
        binding.progressView.visibility =
            (state.loading || state.status == PaymentViewModel.State.Status.PAYMENT_STARTED).toVisibility()
        binding.noPaymentTypesView.visibility = state.noPaymentTypes.toVisibility()
        binding.redeemCodeButton.visibility = state.isRedeemCodeAvailable.toVisibility()
        binding.redeemCodeButton.isEnabled = state.isRedeemCodeEnabled
        binding.splitButton.isEnabled = idle && state.isTotalPositive

        val cashType = state.paymentsTypes.find { it.method == PaymentType.Method.Cash }
        binding.cashPayment.visibility = (cashType != null).toVisibility()
        with(binding.cashPayment.viewBinding) {
            amountInput.setTextIfChanged(formatterParser.formatMoneyAmount(state.cashAmount, false, false))
            buttonsLayout?.setCashAmountList(
                state.predictedCashAmounts.map { formatterParser.formatMoneyAmount(it, false, false) }
            )
            button?.isEnabled = idle && cashType?.id !in state.paymentTypeIds
            methodRow?.let { row ->
                cashType?.let { bindMethodRow(row, it, idle && it.id !in state.paymentTypeIds) }
            }
        }

        // One row for every payment type other than cash, in the order given.
        binding.paymentTypesContainer.removeAllViews()
        state.paymentsTypes
            .filter { it.method != PaymentType.Method.Cash }
            .forEach { type ->
                val row = PaymentMethodRowBinding.inflate(layoutInflater, binding.paymentTypesContainer, true)
                bindMethodRow(row, type, idle && state.isPayable)
                row.rowClickArea.setOnClickListener { viewModel.pay(type) }
            }
        renderGuard.set(false)
    }

    private fun bindMethodRow(row: PaymentMethodRowBinding, type: PaymentType, enabled: Boolean) {
        row.methodBackground.setBackgroundResource(paymentMethodFormatter.getMethodTitleRes(type.method))
        row.methodBackground.isEnabled = enabled
        row.methodName.text = type.readableName ?: paymentMethodFormatter.getMethodName(type.method)
        row.methodName.isEnabled = enabled
        row.rowClickArea.isEnabled = enabled
    }

    private fun showMessage(message: CharSequence, title: String? = null) {
        requireContext().showConfirmDialog(
            title = title,
            messageText = message,
            positiveButtonText = getString(R.string.payment_ok),
            cancelable = true,
        ).disposeWith(dialogHolder)
    }

    private fun applyEvent(event: PaymentViewModel.PaymentViewEvent) {
        when (event) {
            PaymentViewModel.PaymentViewEvent.ShowInternetRequiredMessage ->
                showMessage(
                    getString(R.string.payment_internet_required_message),
                    getString(R.string.payment_internet_required_title)
                )

            PaymentViewModel.PaymentViewEvent.ShowVantivRequiredInternetConnection ->
                showMessage(
                    getString(R.string.payment_card_internet_required_message),
                    getString(R.string.payment_internet_required_title)
                )

            PaymentViewModel.PaymentViewEvent.ShowValsaliaRequiresAndroid8 ->
                showMessage(getString(R.string.payment_requires_android8_message))

            PaymentViewModel.PaymentViewEvent.ShowValsaliaAccountNotReady ->
                requireContext().showConfirmDialog(
                    title = getString(R.string.payment_account_not_ready_title),
                    messageText = getString(R.string.payment_account_not_ready_message),
                    positiveButtonText = getString(R.string.payment_activate_account),
                    onPositiveButtonClick = { viewModel.onActivateValsaliaAccountClick() },
                    negativeButtonText = getString(R.string.payment_cancel)
                ).disposeWith(dialogHolder)

            PaymentViewModel.PaymentViewEvent.ShowValsaliaTerminalNotPaired ->
                requireContext().showConfirmDialog(
                    title = getString(R.string.payment_terminal_not_paired_title),
                    messageText = getString(R.string.payment_terminal_not_paired_message),
                    positiveButtonText = getString(R.string.payment_pair_terminal),
                    onPositiveButtonClick = { viewModel.onPairValsaliaTerminalClick() },
                    negativeButtonText = getString(R.string.payment_cancel)
                ).disposeWith(dialogHolder)

            PaymentViewModel.PaymentViewEvent.ShowUnableToRemoveCodes ->
                showMessage(getString(R.string.payment_unable_to_remove_codes))

            // Confirming reverses the redeemed codes, and the screen closes after.
            PaymentViewModel.PaymentViewEvent.ShowCodesWillBeRemovedDialog ->
                requireContext().showConfirmDialog(
                    title = null,
                    messageText = getString(R.string.payment_codes_will_be_removed),
                    positiveButtonText = getString(R.string.payment_ok),
                    onPositiveButtonClick = { viewModel.onRemoveCodesConfirmed() },
                    negativeButtonText = getString(R.string.payment_cancel)
                ).disposeWith(dialogHolder)

            PaymentViewModel.PaymentViewEvent.ShowPosLinkTerminalNotConfigured ->
                showMessage(getString(R.string.payment_terminal_not_configured))

            is PaymentViewModel.PaymentViewEvent.ShowReaderBlocked ->
                PaymentDialogs.readerBlockedDialog(this, event.blocked)?.disposeWith(dialogHolder)

            // The reader is ready; the payment goes on once coarse location is granted.
            is PaymentViewModel.PaymentViewEvent.RequestLocationPermission ->
                permissionManager.requestPaymentPermissions(
                    permissions = setOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    onGranted = { viewModel.onPaymentTypeSelected(event.paymentType) }
                )

            PaymentViewModel.PaymentViewEvent.ShowEsTaxConfigurationRequired ->
                showMessage(getString(R.string.payment_tax_configuration_required))

            is PaymentViewModel.PaymentViewEvent.ShowEsNotAccepted ->
                showMessage(getString(R.string.payment_invoice_not_accepted, event.message.orEmpty()))

            PaymentViewModel.PaymentViewEvent.ShowEsCustomerTaxNumberInvalid ->
                showMessage(getString(R.string.payment_customer_tax_number_invalid))

            PaymentViewModel.PaymentViewEvent.ShowEsCustomerTaxNumberRequired ->
                showMessage(getString(R.string.payment_customer_tax_number_required))

            PaymentViewModel.PaymentViewEvent.HideKeyboard -> binding.root.hideKeyboard()

            is PaymentViewModel.PaymentViewEvent.ShowSaReceiptError ->
                showMessage(getString(R.string.payment_receipt_errors, event.errors.joinToString("\n")))

            // The warnings only inform: OK goes on with the payment.
            is PaymentViewModel.PaymentViewEvent.ShowSaReceiptWarning ->
                requireContext().showConfirmDialog(
                    title = null,
                    messageText = getString(R.string.payment_receipt_warnings, event.warnings.joinToString("\n")),
                    positiveButtonText = getString(R.string.payment_ok),
                    onPositiveButtonClick = { event.onOk() },
                    negativeButtonText = getString(R.string.payment_cancel)
                ).disposeWith(dialogHolder)

            is PaymentViewModel.PaymentViewEvent.ShowSaExpiredCertificate ->
                showOnboardDialog(getString(R.string.payment_certificate_expired), event.onboard)

            is PaymentViewModel.PaymentViewEvent.ShowSaRevokedCertificate ->
                showOnboardDialog(getString(R.string.payment_certificate_revoked), event.onboard)

            PaymentViewModel.PaymentViewEvent.CustomerWithVatNumberIsNotSupported ->
                showMessage(getString(R.string.payment_customer_vat_not_supported))

            PaymentViewModel.PaymentViewEvent.ShowSaMultipleStandardRatesNotAllowed ->
                showMessage(getString(R.string.payment_multiple_standard_rates))
        }
    }

    private fun showOnboardDialog(message: String, onboard: () -> Unit) {
        requireContext().showConfirmDialog(
            title = null,
            messageText = message,
            positiveButtonText = getString(R.string.payment_onboard),
            onPositiveButtonClick = { onboard() },
            negativeButtonText = getString(R.string.payment_cancel)
        ).disposeWith(dialogHolder)
    }

    private fun createViewModelFactory() =
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).viewModelFactory

    /** Back goes to the view model, which leaves only from the idle screen. */
    override fun isEnabled(): Boolean {
        viewModel.onBackPressed()
        return true
    }
}
