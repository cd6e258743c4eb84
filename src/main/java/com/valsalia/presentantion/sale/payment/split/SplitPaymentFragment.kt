/*
 * Shows one sale's payment split into several lines, each with a payment type and an amount, plus
 * the amount still to pay and the number of payments. User actions from the list rows and the
 * buttons are forwarded to SplitPaymentViewModel. The view model answers through two flows: state,
 * which applyState renders into the views and the adapter, and one-shot events, which applyEvent
 * turns into dialogs or permission requests. onCreate injects the dependencies and starts
 * collecting, and onBindingReady builds the adapter and wires the buttons. Every dialog opened
 * here is registered with dialogHolder so that onDestroyView can close them all together.
 */
package com.valsalia.presentantion.sale.payment.split

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentSplitPaymentBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.isTablet
import com.valsalia.domain.PaymentRecord.PaymentItem
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.permission.PermissionManager
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.bindWithDiff
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.requestPaymentPermissions
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.sale.adapter.PaymentLinesAdapter
import com.valsalia.presentantion.sale.payment.PaymentDialogs
import com.valsalia.presentantion.sale.payment.split.SplitPaymentViewModel.UiEvent
import com.valsalia.presentantion.sale.payment.split.SplitPaymentViewModel.State
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import resources2.PluralRes
import com.valsalia.R
import ui.setVisible
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class SplitPaymentFragment :
  BaseFragment<FragmentSplitPaymentBinding>(),
  FeatureToggle {
  /**
   * The factory comes from the same PaymentComponent lookup that onCreate uses for injection, made
   * in createViewModelFactory.
   */
  private val viewModel by diViewModels<SplitPaymentViewModel> {
    createViewModelFactory()
  }

  /**
   * Set in onBindingReady; as a lateinit property, reading it earlier throws, and both applyState
   * and getPaymentAmount read it.
   */
  private lateinit var splitPaymentsAdapter: PaymentLinesAdapter

  /**
   * This field and the next two are filled by injectSplitPayment in onCreate; being lateinit, any
   * read before that call throws.
   */
  @Inject
  lateinit var paymentTypeResources: PaymentTypeResources

  @Inject
  lateinit var permissionManager: PermissionManager

  @Inject
  lateinit var formatterParser: MoneyFormatter

  /**
   * Receives every dialog through disposeWith, including the plain messages from showMessage, so
   * one dismissAll can close them.
   */
  private val dialogHolder = DialogTracker()
  /**
   * The lambda builds a loading dialog when given true and returns null when given false;
   * applyState feeds it loading or finalisingRewards.
   */
  private val dialogWatcher = bindWithDiff(this) { show: Boolean ->
    if (show) requireContext().showLoadingDialog() else null
  }

  /**
   * Each call hands back to the view model (which may ask first or cancel the payments) and then
   * reports true, so the back press is always taken here.
   */
  override fun isEnabled(): Boolean {
    viewModel.onBackButtonClick()
    return true
  }

  /**
   * Inflated without attaching to the container, since the fragment host adds the returned view
   * itself.
   */
  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): FragmentSplitPaymentBinding = FragmentSplitPaymentBinding.inflate(inflater, container, false)

  override fun onBindingReady(binding: FragmentSplitPaymentBinding) {
    super.onBindingReady(binding)
    // Each row callback is a method reference below; the type, amount, validation and charge
    // callbacks pass only payment.id to the view model, while remove and tips pass the whole
    // PaymentItem.
    splitPaymentsAdapter = PaymentLinesAdapter(
      context = requireContext(),
      formatterParser = formatterParser,
      paymentTypeResources = paymentTypeResources,
      onItemRemoveClickListener = ::onRemovePayment,
      onPaymentTypeChangedListener = ::onPaymentTypeChanged,
      onCashAmountChangedListener = ::onAmountChanged,
      onCashAmountValueValidatorListener = ::getPaymentAmount,
      onItemChargeClickListener = ::onChargePayment,
      onPaymentWithTipsClickListener = ::onTipsRequested
    )
    // The button names do not match their actions: saveButton goes back, doneButton removes a
    // payment, footerButton adds one, and addButton confirms the split.
    binding.saveButton.setOnClickListener(::onSaveClick)
    binding.doneButton.setOnClickListener(::onDoneClick)
    binding.footerButton.setOnClickListener(::onFooterClick)
    // Clears any View animation set on the list itself; item change animations belong to the
    // RecyclerView item animator and are not touched here.
    binding.recyclerView.animation = null
    binding.recyclerView.layoutManager =
      LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    binding.recyclerView.adapter = splitPaymentsAdapter
    // Tells the RecyclerView that adapter changes never resize it, so it can skip laying itself
    // out again when lines are added or removed.
    binding.recyclerView.setHasFixedSize(true)
    binding.addButton.setOnClickListener(::onAddClick)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectSplitPayment(this)
    lifecycleScope.launch {
      // The collectors run only while the fragment is at least STARTED. They are cancelled on stop
      // and started again on the next start, and by then onBindingReady has run, so binding and
      // splitPaymentsAdapter are set whenever applyState or applyEvent runs.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // applyState does not suspend, so collectLatest never interrupts it halfway; each state is
        // applied in full. Events use plain collect, so each one is handled in arrival order.
        launch { viewModel.state.collectLatest(::applyState) }
        launch { viewModel.events.collect(::applyEvent) }
      }
    }
  }

  override fun onDestroyView() {
    // Dialogs are closed before the view is torn down so none stays on screen, holding the
    // context, after the view is gone.
    dialogHolder.dismissAll()
    super.onDestroyView()
  }

  private fun applyEvent(event: UiEvent) {
    // Every dialog is handed to dialogHolder so onDestroyView can close it. Reader blocks for
    // which PaymentDialogs has no dialog show nothing and are not tracked.
    when (event) {
      UiEvent.ShowDeletePaymentFailed -> showMessage(getString(R.string.split_delete_payment_failed))

      UiEvent.ShowEsTaxConfigurationRequired -> showMessage(getString(R.string.payment_tax_configuration_required))

      UiEvent.ShowEsCustomerTaxNumberRequired -> showMessage(getString(R.string.payment_customer_tax_number_required))

      UiEvent.ShowEsCustomerTaxNumberInvalid -> showMessage(getString(R.string.payment_customer_tax_number_invalid))

      is UiEvent.ShowEsNotAccepted -> showMessage(getString(R.string.payment_invoice_not_accepted, event.message.orEmpty()))

      // Only the positive button has a callback, which asks the view model to activate the
      // account; the negative button just closes the dialog.
      UiEvent.ShowValsaliaAccountNotReady -> requireContext().showConfirmDialog(
        title = getString(R.string.payment_account_not_ready_title),
        messageText = getString(R.string.payment_account_not_ready_message),
        positiveButtonText = getString(R.string.payment_activate_account),
        onPositiveButtonClick = { viewModel.onActivateValsaliaAccountClick() },
        negativeButtonText = getString(R.string.payment_cancel)
      ).disposeWith(dialogHolder)

      // The second argument fills showMessage's title, so this message appears with a heading,
      // unlike most single-argument calls.
      UiEvent.ShowValsaliaTerminalNotPaired -> showMessage(
        getString(R.string.payment_terminal_not_paired_message),
        getString(R.string.payment_terminal_not_paired_title)
      )

      UiEvent.ShowValsaliaRequiresAndroid8 -> showMessage(getString(R.string.payment_requires_android8_message))

      is UiEvent.ShowReaderBlocked -> PaymentDialogs.readerBlockedDialog(this, event.blocked)?.disposeWith(dialogHolder)

      // Confirming cancels the one card payment on the terminal.
      is UiEvent.ShowPayGateCancelPaymentConfirmation -> requireContext().showConfirmDialog(
        title = null,
        messageText = getString(R.string.split_paygate_cancel_payment),
        positiveButtonText = getString(R.string.payment_ok),
        onPositiveButtonClick = { viewModel.onPaygateCancelPaymentApprovedClick(event.paymentUUID) },
        negativeButtonText = getString(R.string.payment_cancel)
      ).disposeWith(dialogHolder)

      // The terminal of this payment is chosen on the POS link screen.
      is UiEvent.ShowPosLinkTerminalNotConfigured -> requireContext().showConfirmDialog(
        title = null,
        messageText = getString(R.string.payment_terminal_not_configured),
        positiveButtonText = getString(R.string.payment_pair_terminal),
        onPositiveButtonClick = { viewModel.pairPosLinkTerminalClick(event.paymentUUID) },
        negativeButtonText = getString(R.string.payment_cancel)
      ).disposeWith(dialogHolder)

      is UiEvent.RequestLocationPermission -> permissionManager.requestPaymentPermissions(
        permissions = setOf(Manifest.permission.ACCESS_COARSE_LOCATION),
        onGranted = { viewModel.payWithLocationPermissionGranted(event.paymentType, event.paymentUUID, event.amountPaid) }
      )

      // Unlike the single-payment cancel confirmation, this carries no payment UUID; approving
      // asks the view model to cancel every card payment.
      UiEvent.ShowPayGateCancelAllConfirmation -> requireContext().showConfirmDialog(
        title = null,
        messageText = getString(R.string.split_paygate_cancel_all),
        positiveButtonText = getString(R.string.payment_ok),
        onPositiveButtonClick = { viewModel.onPaygateCancelAllApprovedClick() },
        negativeButtonText = getString(R.string.payment_cancel)
      ).disposeWith(dialogHolder)

      UiEvent.ShowCancellationFailed -> showMessage(getString(R.string.split_cancellation_failed))

      UiEvent.CustomerWithVatNumberIsNotSupported -> showMessage(getString(R.string.payment_customer_vat_not_supported))

      UiEvent.ShowSaExpiredCertificate -> showMessage(getString(R.string.payment_certificate_expired))

      UiEvent.ShowSaRevokedCertificate -> showMessage(getString(R.string.payment_certificate_revoked))

      UiEvent.ShowSaMultipleStandardRatesNotAllowed -> showMessage(getString(R.string.payment_multiple_standard_rates))

      is UiEvent.ShowSaReceiptError -> showMessage(getString(R.string.payment_receipt_errors, event.errors.joinToString("\n")))

      // The warnings only inform: OK finishes the receipt.
      is UiEvent.ShowSaReceiptWarning -> requireContext().showConfirmDialog(
        title = null,
        messageText = getString(R.string.payment_receipt_warnings, event.warnings.joinToString("\n")),
        positiveButtonText = getString(R.string.payment_ok),
        onPositiveButtonClick = { event.onOk() },
        negativeButtonText = getString(R.string.payment_cancel)
      ).disposeWith(dialogHolder)

      // Titled like the card message below, but with a general message text instead of the
      // card-specific one.
      UiEvent.ShowInternetRequiredMessage -> showMessage(
        getString(R.string.payment_internet_required_message),
        getString(R.string.payment_internet_required_title)
      )

      UiEvent.ShowTeyaPaymentsAppNotConfigured -> showMessage(getString(R.string.split_teya_not_configured))

      UiEvent.ShowVantivRequiredInternetConnection -> showMessage(
        getString(R.string.payment_card_internet_required_message),
        getString(R.string.payment_internet_required_title)
      )

      // The split is fully paid: back is not possible, the receipt is finished with the confirm
      // button.
      UiEvent.ShowConfirmMessageDialog -> showMessage(getString(R.string.split_fully_paid))

      // Cash was already taken: going back cancels the payments.
      UiEvent.ShowCancelPaymentAndGoingBackDialog -> requireContext().showConfirmDialog(
        title = null,
        messageText = getString(R.string.split_cancel_and_go_back),
        positiveButtonText = getString(R.string.payment_ok),
        onPositiveButtonClick = { viewModel.onGoingBackConfirmed() },
        negativeButtonText = getString(R.string.payment_cancel)
      ).disposeWith(dialogHolder)

      is UiEvent.ShowDeletePaidPaymentDialog -> requireContext().showConfirmDialog(
        title = null,
        messageText = getString(R.string.split_delete_paid_payment),
        positiveButtonText = getString(R.string.payment_ok),
        onPositiveButtonClick = { event.onConfirm() },
        negativeButtonText = getString(R.string.payment_cancel)
      ).disposeWith(dialogHolder)
    }
  }

  /**
   * Builds an information dialog with one OK button and no callback; cancelable lets the user
   * dismiss it with back or a tap outside, and it is tracked like every other dialog.
   */
  private fun showMessage(message: CharSequence, title: String? = null) {
    requireContext().showConfirmDialog(
      title = title,
      messageText = message,
      positiveButtonText = getString(R.string.payment_ok),
      cancelable = true,
    ).disposeWith(dialogHolder)
  }

  /**
   * Payment types reach the adapter on every state, even when paymentsState is null; the totals,
   * list and buttons change only when paymentsState is present, and the loading dialog is updated
   * every time.
   */
  private fun applyState(state: State) {
    // payments
    splitPaymentsAdapter.setPaymentTypes(state.partialPayments)
    state.paymentsState?.run {
      // The remaining amount is totalAmount minus paidAmount; for example, a total of 5000 with
      // 1500 paid formats 3500.
      val remind = formatterParser.formatMoneyAmount(totalAmount - paidAmount, true, false)
      // The highlight starts at index 0 and is as long as the formatted amount, so it marks the
      // amount when the split_remaining_amount text begins with it.
      binding.amountView.text = ViewUtils.highlightRanges(getString(R.string.split_remaining_amount, remind), listOf(0 to remind.length))
      // The digit and the plural word both come from the same list size, so with 3 lines the
      // screen shows 3 and the plural form for three.
      binding.countText.text = distributedPayments.size.toString()
      binding.quantityText.text =
        resources.getQuantityText(PluralRes.payments, distributedPayments.size)
      splitPaymentsAdapter.setItems(distributedPayments)
      // With a single payment line, editing is turned off; with two or more lines the rows can be
      // changed.
      splitPaymentsAdapter.setEditable(distributedPayments.size > 1)
      // The remove-a-payment button appears only when hasChange is set.
      binding.doneButton.setVisible(hasChange)
      // The add-a-payment button appears only while canAddPayment holds.
      binding.footerButton.setVisible(canAddPayment)
      // confirm button: always shown on tablets, only when fully paid on phones
      if (requireContext().isTablet) {
        binding.addButton.visibility = View.VISIBLE
        // On tablets the button keeps its place in the layout and only its enabled flag follows
        // fullyPaid; on phones it is removed with GONE until the split is fully paid.
        binding.addButton.isEnabled = fullyPaid
      } else {
        binding.addButton.visibility = if (fullyPaid) View.VISIBLE else View.GONE
      }
    }
    // progress dialog
    dialogWatcher.updateValue(state.loading || state.finalisingRewards)
  }

  // add a payment

  private fun onFooterClick(view: View) {
    viewModel.onPlusClick()
  }

  // confirm: finishes the receipt with the split payments

  private fun onAddClick(view: View) {
    viewModel.onDoneButtonClick()
  }

  private fun onRemovePayment(payment: PaymentItem) {
    viewModel.onRemovePaymentClick(payment)
  }

  private fun onPaymentTypeChanged(payment: PaymentItem, paymentType: PaymentType) {
    viewModel.onPaymentTypeChange(payment.id, paymentType)
  }

  private fun onAmountChanged(payment: PaymentItem, amount: Long) {
    viewModel.onCashAmountAmountChange(payment.id, amount)
  }

  /**
   * Used by the adapter as the amount validator: it checks the typed amount against the state's
   * current value at the moment of the call and returns the amount the row should use.
   */
  private fun getPaymentAmount(payment: PaymentItem, amount: Long): Long {
    return viewModel.state.value.validateCashAmount(payment.id, amount)
  }

  private fun onChargePayment(payment: PaymentItem) {
    // Both analytics events are recorded before the view model charges the payment.
    AnalyticsTracker.trackEvent(AnalyticsEvent.SPLIT_PAYMENT_CASH_RECEIVED_SCREEN)
    MixpanelTracker.track(
      MixpanelEvent.SCREEN_VIEW_POS,
      mapOf(MixpanelEventParam.SCREEN to "Sales/Split payment cash received")
    )
    // The charge is requested by id, after both tracking calls above have been made.
    viewModel.onChargePayment(payment.id)
  }

  private fun onTipsRequested(payment: PaymentItem, amountTips: Long) {
    viewModel.onPaymentWithTipsChanged(payment)
  }

  // back button

  private fun onSaveClick(view: View) {
    // Same call as isEnabled, so the on-screen back button and the system back press follow one
    // path in the view model.
    viewModel.onBackButtonClick()
  }

  // remove a payment

  private fun onDoneClick(view: View) {
    viewModel.onMinusClick()
  }

  private fun createViewModelFactory(): ViewModelProvider.Factory {
    // The cast to PaymentComponent throws if the component registered for PaymentFeatureComponent
    // is of another type; onCreate relies on the same cast for injection.
    val component = ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent
    return component.viewModelFactory
  }
}
