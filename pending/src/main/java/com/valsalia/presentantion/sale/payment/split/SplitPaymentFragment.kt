package com.valsalia.presentantion.sale.payment.split

import android.content.DialogInterface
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
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.bindWithDiff
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.requestPaymentPermissions
import com.valsalia.presentantion.core.setVisible
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showProgressDialog
import com.valsalia.presentantion.sale.adapter.PaymentLinesAdapter
import com.valsalia.presentantion.sale.payment.PaymentDialogs
import com.valsalia.presentantion.sale.payment.split.SplitPaymentViewModel.Action
import com.valsalia.presentantion.sale.payment.split.SplitPaymentViewModel.State
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import resources2.PluralRes
import resources2.ResourceIds2
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class SplitPaymentFragment :
  BaseFragment<FragmentSplitPaymentBinding>(),
  FeatureToggle {
  private val viewModel by diViewModels<SplitPaymentViewModel> {
    createViewModelFactory()
  }

  private lateinit var splitPaymentsAdapter: PaymentLinesAdapter

  @Inject
  lateinit var paymentTypeResources: PaymentTypeResources

  @Inject
  lateinit var permissionManager: PermissionManager

  @Inject
  lateinit var formatterParser: MoneyFormatter

  private val dialogHolder = DialogTracker()
  /**
   * The lambda returns a new progress dialog when the value is true and null when it is false.
   * bindWithDiff owns the dialog it gets back.
   */
  private val dialogWatcher = bindWithDiff(this) { show ->
    if (show) requireContext().showProgressDialog() else null
  }

  /**
   * Each read of this property calls viewModel.save() and then reports true, so reading it only to
   * check a flag also starts a save.
   */
  override val isEnabled: Boolean
    get() {
      viewModel.save()
      return true
    }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): FragmentSplitPaymentBinding = FragmentSplitPaymentBinding.inflate(inflater, container, false)

  override fun onBindingReady(binding: FragmentSplitPaymentBinding) {
    super.onBindingReady(binding)
    // The adapter is built here rather than at field initialisation because it needs
    // requireContext() and the injected formatter and resources. Its callbacks forward to the view
    // model by payment id.
    splitPaymentsAdapter = PaymentLinesAdapter(
      context = requireContext(),
      formatterParser = formatterParser,
      paymentResIds = paymentTypeResources,
      onClick = ::onPaymentSelected,
      onPaymentTypeChange = ::onPaymentTypeChanged,
      onAmountChange = ::onAmountChanged,
      getAmount = ::getPaymentAmount,
      onCashReceived = ::onCashReceived,
      onTipsRequested = ::onTipsRequested
    )
    binding.saveButton.setOnClickListener(::onSaveClick)
    binding.doneButton.setOnClickListener(::onDoneClick)
    binding.footerButton.setOnClickListener(::onFooterClick)
    binding.recyclerView.animation = null
    binding.recyclerView.layoutManager =
      LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    binding.recyclerView.adapter = splitPaymentsAdapter
    // The RecyclerView's own size does not depend on its contents, so adapter updates do not need
    // a full layout pass.
    binding.recyclerView.setHasFixedSize(true)
    binding.addButton.setOnClickListener(::onAddClick)
  }

  /**
   * Injection has to happen here. onBindingReady reads formatterParser and paymentTypeResources,
   * and Fragment.onCreate always runs before the view and binding are created.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectSplitPayment(this)
    lifecycleScope.launch {
      // The collectors run only while the fragment is at least STARTED. They are cancelled on stop
      // and started again on the next start, and by then onBindingReady has run, so binding and
      // splitPaymentsAdapter are set whenever applyState or applyAction runs.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { viewModel.state.collectLatest(::applyState) }
        launch { viewModel.actions.collectLatest(::applyAction) }
      }
    }
  }

  override fun onDestroyView() {
    // Tracked dialogs are dismissed together with the view, so none stays attached to a destroyed
    // view.
    dialogHolder.dismissAll()
    super.onDestroyView()
  }

  private fun applyAction(action: Action) {
    // Every dialog is handed to dialogHolder so onDestroyView can close it. ReceiptErrors and
    // ReceiptRetry show only the first error's message, and first() throws on an empty list. A
    // CustomDialog for which PaymentDialogs.create returns null shows nothing and is not tracked.
    when (action) {
      Action.ShowInfo -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.infoTitle),
          message = getString(ResourceIds2.infoMessage),
          positiveText = resources.getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      is Action.ConfirmCallback -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.callbackConfirmTitle),
          message = getString(ResourceIds2.callbackConfirmMessage),
          positiveText = getString(ResourceIds2.callbackConfirmPositive),
          onPositive = { action.callback() },
          negativeText = getString(ResourceIds2.cancel)
        ),
        dialogHolder
      )

      Action.ConfirmReset -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.resetTitle),
          message = getString(ResourceIds2.resetMessage),
          positiveText = getString(ResourceIds2.resetPositive),
          onPositive = { viewModel.resetPayments() },
          negativeText = getString(ResourceIds2.cancel)
        ),
        dialogHolder
      )

      Action.ConfirmCancel -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.paymentConfirmTitle),
          message = getString(ResourceIds2.paymentConfirmMessage),
          positiveText = resources.getString(ResourceIds2.confirm),
          onPositive = { viewModel.cancelPayment() },
          negativeText = resources.getString(ResourceIds2.cancel)
        ),
        dialogHolder
      )

      is Action.ConfirmDelete -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.paymentConfirmTitle),
          message = getString(ResourceIds2.paymentConfirmMessage),
          positiveText = resources.getString(ResourceIds2.delete),
          onPositive = { viewModel.deletePayment(action.payment) },
          negativeText = resources.getString(ResourceIds2.cancel)
        ),
        dialogHolder
      )

      Action.ConfirmSave -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.saveConfirmTitle),
          message = getString(ResourceIds2.saveConfirmMessage),
          positiveText = getString(ResourceIds2.confirm),
          onPositive = { viewModel.confirmSave() },
          negativeText = getString(ResourceIds2.saveConfirmNegative),
          isUserCancellable = true
        ),
        dialogHolder
      )

      is Action.ConfirmLimit -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          message = getString(ResourceIds2.limitMessage),
          title = null,
          positiveText = getString(ResourceIds2.limitPositive),
          onPositive = { viewModel.applyLimit(action.limit) },
          negativeText = getString(ResourceIds2.cancel)
        ),
        dialogHolder
      )

      Action.ShowWarning -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = null,
          message = getString(ResourceIds2.warningMessage),
          positiveText = resources.getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      Action.ShowSuccess -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.resultTitle),
          message = getString(ResourceIds2.successMessage),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      Action.ShowFailure -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.resultTitle),
          message = getString(ResourceIds2.failureMessage),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      Action.ShowNotice -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = null,
          message = getString(ResourceIds2.noticeMessage),
          positiveText = resources.getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      Action.ShowAlert -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.alertTitle),
          message = getString(ResourceIds2.alertMessage),
          positiveText = resources.getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      Action.ShowNoPayment -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = null,
          message = getString(ResourceIds2.noPaymentMessage),
          positiveText = getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      Action.ShowRemoved -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.removedTitle),
          message = getString(ResourceIds2.removedMessage),
          positiveText = getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      Action.ShowDeviceMissing -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.deviceMissingTitle),
          message = getString(ResourceIds2.deviceMissingMessage),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      Action.ShowUnavailable -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.unavailableTitle),
          message = getString(ResourceIds2.unavailableMessage),
          positiveText = getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      Action.ShowConnectionError -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.unavailableTitle),
          message = getString(ResourceIds2.connectionErrorMessage),
          positiveText = getString(ResourceIds2.ok)
        ),
        dialogHolder
      )

      Action.ShowOffline -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.offlineTitle),
          message = getString(ResourceIds2.offlineMessage),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      Action.ShowNotAllowed -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.notAllowedTitle),
          message = getString(ResourceIds2.notAllowedMessage),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      is Action.ShowMessage -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.messageTitle),
          message = getString(ResourceIds2.messageText, action.text),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      Action.ShowPrinterError -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.receiptErrorTitle),
          message = getString(ResourceIds2.printerErrorMessage),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      Action.ShowPrintFailure -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.printFailureTitle),
          message = getString(ResourceIds2.printFailureMessage),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      is Action.ReceiptErrors -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.receiptErrorTitle),
          message = getString(ResourceIds2.receiptErrorMessage, action.errors.first().message),
          positiveText = getString(ResourceIds2.ok),
          isUserCancellable = true
        ),
        dialogHolder
      )

      is Action.ReceiptRetry -> DialogDisposables.disposeWith(
        requireContext().showConfirmDialog(
          title = getString(ResourceIds2.receiptRetryTitle),
          message = getString(ResourceIds2.receiptRetryMessage, action.errors.first().message),
          positiveText = getString(ResourceIds2.ok),
          onPositive = { action.onRetry() },
          isUserCancellable = true
        ),
        dialogHolder
      )

      is Action.PaymentWithLocation -> requestPaymentPermissions(
        permissionManager,
        setOf("android.permission.ACCESS_COARSE_LOCATION")
      ) {
        // The payment is submitted from the callback given to requestPaymentPermissions, after the
        // coarse-location request, and never directly from this branch.
        viewModel.submitPayment(action.payment, action.amount, action.tips)
      }

      is Action.CustomDialog -> PaymentDialogs.create(this, action.dialog)
        ?.also { DialogDisposables.disposeWith(it, dialogHolder) }
    }
  }

  private fun applyState(state: State) {
    // payments
    splitPaymentsAdapter.setPaymentTypes(state.paymentTypes)
    // Everything below depends on paymentsState. While it is null, the list, labels, buttons and
    // even the progress dialog keep their last values. Only the payment types above are updated.
    state.paymentsState?.run {
      // The remaining amount is total minus paid. For example, a total of 1000 with 400 paid gives
      // 600, which is then formatted.
      val remind = formatterParser.formatMoneyAmount(totalAmount - paidAmount, true, false)
      // Only the first remind.length characters are bolded, so the formatted amount has to come
      // first in the remainingAmount text.
      binding.amountView.setBoldPrefix(getString(ResourceIds2.remainingAmount, remind), remind.length)
      binding.countText.text = distributedPayments.size.toString()
      binding.quantityText.text =
        resources.getQuantityText(PluralRes.payments, distributedPayments.size)
      splitPaymentsAdapter.setItems(distributedPayments)
      // Lines can be edited only when there are at least two payments. A single payment stays
      // read-only.
      splitPaymentsAdapter.setEditable(distributedPayments.size > 1)
      // The done button appears only when hasChange is set.
      binding.doneButton.setVisible(hasChange)
      // The footer button appears only while canAddPayment holds.
      binding.footerButton.setVisible(canAddPayment)
      // add payment button: always shown on tablets, only when fully paid on phones
      if (requireContext().isTablet) {
        binding.addButton.visibility = View.VISIBLE
        binding.addButton.isEnabled = fullyPaid
      } else {
        // On phones, GONE also frees the button's space in the layout.
        binding.addButton.visibility = if (fullyPaid) View.VISIBLE else View.GONE
      }
      // progress dialog
      dialogWatcher.updateValue(state.isLoading || state.hasError)
    }
  }

  private fun onFooterClick(view: View) {
    viewModel.openFooter()
  }

  private fun onAddClick(view: View) {
    viewModel.addPayment()
  }

  private fun onPaymentSelected(payment: PaymentItem) {
    viewModel.selectPayment(payment)
  }

  private fun onPaymentTypeChanged(payment: PaymentItem, paymentType: PaymentType) {
    viewModel.changePaymentType(payment.id, paymentType)
  }

  private fun onAmountChanged(payment: PaymentItem, amount: Long) {
    viewModel.changeAmount(payment.id, amount)
  }

  private fun getPaymentAmount(payment: PaymentItem, amount: Long): Long {
    // The value is read synchronously from the current state, not from a collected emission, so
    // the adapter always gets the latest known amount.
    return viewModel.state.value.amountFor(payment.id, amount)
  }

  private fun onCashReceived(payment: PaymentItem) {
    // Both analytics events are recorded before the view model handles the cash-received request.
    AnalyticsTracker.track(AnalyticsEvent.SPLIT_PAYMENT_CASH_RECEIVED_SCREEN)
    MixpanelTracker.trackEvent(
      MixpanelEvent.SCREEN_VIEW_POS,
      mapOf(MixpanelEventParam.SCREEN to "Sales/Split payment cash received")
    )
    viewModel.cashReceived(payment.id)
  }

  private fun onTipsRequested(payment: PaymentItem, amountTips: Long) {
    showTipsDialog(payment, amountTips)
  }

  // save button

  private fun onSaveClick(view: View) {
    viewModel.save()
  }

  // done button

  private fun onDoneClick(view: View) {
    viewModel.done()
  }

  /**
   * The tip amount is formatted into the message. Only the positive button applies it, through
   * acceptTips.
   */
  private fun showTipsDialog(payment: PaymentItem, amountTips: Long) {
    DialogDisposables.disposeWith(
      requireContext().showConfirmDialog(
        title = getString(ResourceIds2.tipsTitle),
        message = getString(ResourceIds2.tipsMessage, formatterParser.formatMoney(amountTips)),
        positiveText = resources.getString(ResourceIds2.ok),
        onPositive = { dialog -> applyTips(payment, dialog) },
        negativeText = resources.getString(ResourceIds2.cancel)
      ),
      dialogHolder
    )
  }

  private fun applyTips(payment: PaymentItem, dialog: DialogInterface) {
    viewModel.acceptTips(payment)
  }

  /**
   * This resolves PaymentFeatureComponent a second time, separately from the injection in
   * onCreate. The viewModel delegate calls it only when the view model is first created.
   */
  private fun createViewModelFactory(): ViewModelProvider.Factory {
    val component = ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent
    return component.viewModelFactory
  }
}
