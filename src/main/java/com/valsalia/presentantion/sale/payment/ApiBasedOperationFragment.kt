/*
 * Runs the screen for a payment taken through an external API. It shows the amount, the
 * back-button state and a view for the current payment status, and turns view-model actions into
 * dialogs or a snackbar. onCreate injects the fragment and then, while the fragment is started,
 * collects the view model's state in two ways. One collector passes every state to applyState. The
 * other maps each state to its status and drops repeats, so the status view is rebuilt only when
 * the status changes. Dialog answers go back through viewModel.dispatchAction, either unchanged or
 * as a copy of the action with one result field set.
 */
package com.valsalia.presentantion.sale.payment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.showSnackbar
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ConsumableEvent
import com.valsalia.presentantion.core.asSuccess
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.dialogDiffController
import com.valsalia.presentantion.core.inflateInto
import com.valsalia.presentantion.core.setOnSubmit
import com.valsalia.presentantion.core.trueResult
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import com.valsalia.presentation.databinding.ApiBasedOperationBinding
import com.valsalia.presentation.databinding.ItemInsufficientFundsBinding
import com.valsalia.presentation.databinding.ItemPaymentDeclinedBinding
import com.valsalia.presentation.databinding.ItemPaymentFailedBinding
import com.valsalia.presentation.databinding.ItemTeyaSaleAccountNotConnectedBinding
import com.valsalia.presentation.databinding.ItemTeyaSaleInvalidGrantErrorBinding
import databinding.ItemVantivInfoTerminalInstructionBinding
import databinding.ItemVantivInfoTerminalIsOfflineBinding
import databinding.ItemVantivWarningNotPairedPosBinding
import com.valsalia.presentation.databinding.ItemVantivWarningPaymentTimeoutBinding
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resources.R

internal class ApiBasedOperationFragment : BaseFragment<ApiBasedOperationBinding>(), FeatureToggle {
    /**
     * Unconditional, so the toggle always reports this screen as enabled.
     */
    override fun isEnabled(): Boolean = true

    /**
     * Set by injectApiBasedOperation in onCreate. That call runs before any state is collected, so
     * applyState and buildDialog always find it initialised.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Built through the diViewModels delegate with the factory from createViewModelFactory.
     */
    private val viewModel: ApiBasedOperationViewModel by diViewModels { createViewModelFactory() }


    /**
     * Receives state.event from applyState on every state; buildEventDialog turns that event into
     * a dialog, or into null when no dialog should show.
     */
    private val eventDialogWatcher =
        dialogDiffController(this, ApiBasedOperationViewModel.State::event) { buildEventDialog(it) }
    /**
     * Receives state.isCancellationStarted from applyState; buildLoadingDialog gives the
     * cancelling dialog for true and null for false.
     */
    private val loadingDialogWatcher =
        dialogDiffController(this, ApiBasedOperationViewModel.State::isCancellationStarted) {
            buildLoadingDialog(it)
        }

    /**
     * The View parameter is unused; it is there so the method matches a click listener and can be
     * passed as ::onCancelClick.
     */
    private fun onCancelClick(v: View) = viewModel.pressBackToCancelPayment()

    /**
     * Called by the viewModel delegate to get its factory from the payment feature component.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The cast fails if the component registered for this type is not a
        // PaymentComponent.
        val component = ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent
        return component.viewModelFactory
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ApiBasedOperationBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: ApiBasedOperationBinding) {
        super.onBindingReady(binding)
        // Back presses on this button only ask the view model to cancel; whether the button is
        // usable comes from state.isBackButtonEnabled.
        binding.backButton.setOnClickListener(::onCancelClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectApiBasedOperation(this)
        // repeatOnLifecycle cancels both collectors when the fragment falls below STARTED and
        // starts them again on the next start, so each restart re-applies the latest state.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emitted state goes to applyState, which refreshes the amount, the back
                // button and both dialog watchers.
                launch { viewModel.state.collectLatest(::applyState) }
                launch {
                    // Because of distinctUntilChanged, two states that are both InProgress but
                    // have different amounts inflate the terminal instruction view only once.
                    // After a lifecycle restart the first status is inflated again.
                    viewModel.state.map { it.status }
                        .distinctUntilChanged()
                        .collectLatest { applyStatus(it) }
                }
            }
        }
    }

    private fun applyState(state: ApiBasedOperationViewModel.State) {
        // The amount text follows every state, not only status changes.
        binding.amountText.text = formatterParser.formatMoneyAmount(state.amount, false, false)
        binding.backButton.isEnabled = state.isBackButtonEnabled
        loadingDialogWatcher.updateValue(state.isCancellationStarted)
        eventDialogWatcher.updateValue(state.event)
    }

    // Replaces the status container content with the view matching the payment status
    private fun applyStatus(status: ApiBasedOperationViewModel.PaymentStatus) {
        binding.statusContainer.run {
            // The when covers every status. TimeoutError is matched with an is check, and all the
            // others are matched by equality.
            when (status) {
                // These four statuses all show the same declined view.
                ApiBasedOperationViewModel.PaymentStatus.AmountMismatchError,
                ApiBasedOperationViewModel.PaymentStatus.InvalidParameterError,
                ApiBasedOperationViewModel.PaymentStatus.UnknownError,
                ApiBasedOperationViewModel.PaymentStatus.Declined ->
                    inflateInto(ItemPaymentDeclinedBinding::inflate)

                // A plain Error gets a separate failed view rather than the declined one.
                ApiBasedOperationViewModel.PaymentStatus.Error ->
                    inflateInto(ItemPaymentFailedBinding::inflate)

                ApiBasedOperationViewModel.PaymentStatus.InProgress ->
                    inflateInto(ItemVantivInfoTerminalInstructionBinding::inflate)

                ApiBasedOperationViewModel.PaymentStatus.InsufficientFundsError ->
                    inflateInto(ItemInsufficientFundsBinding::inflate)

                ApiBasedOperationViewModel.PaymentStatus.TerminalIsOffline ->
                    inflateInto(ItemVantivInfoTerminalIsOfflineBinding::inflate)

                ApiBasedOperationViewModel.PaymentStatus.TerminalNotConnected ->
                    inflateInto(ItemVantivWarningNotPairedPosBinding::inflate)

                // Only the two Teya statuses wire an action: submitting their messageText leads to
                // the view model's back-office navigation.
                ApiBasedOperationViewModel.PaymentStatus.TeyaInvalidGrantError ->
                    inflateInto(ItemTeyaSaleInvalidGrantErrorBinding::inflate).run {
                        setOnSubmit(messageText, ::onFirstInputSubmitted)
                    }

                ApiBasedOperationViewModel.PaymentStatus.TeyaAccountNotConnected ->
                    inflateInto(ItemTeyaSaleAccountNotConnectedBinding::inflate).run {
                        setOnSubmit(messageText, ::onSecondInputSubmitted)
                    }

                is ApiBasedOperationViewModel.PaymentStatus.TimeoutError ->
                    inflateInto(ItemVantivWarningPaymentTimeoutBinding::inflate)
            }
        }
    }

    /**
     * The submitted text is ignored, and this does the same as onSecondInputSubmitted.
     */
    private fun onFirstInputSubmitted(it: String) {
        viewModel.onGoToBackOfficeClick()
    }

    private fun onSecondInputSubmitted(it: String) {
        viewModel.onGoToBackOfficeClick()
    }

    /**
     * Gives null, so no dialog, when asSuccess() or its value is null. Otherwise the action goes
     * to buildDialog.
     */
    private fun buildEventDialog(event: ConsumableEvent<ApiBasedOperationViewModel.Action>): Dialog? =
        event.asSuccess()?.value?.let(::buildDialog)

    /**
     * Four actions give a confirm dialog. ShowCancellationDeclinedError shows a snackbar instead
     * and yields no dialog.
     */
    private fun buildDialog(event: ApiBasedOperationViewModel.Action): Dialog? {
        return when (event) {
            is ApiBasedOperationViewModel.Action.ShowConfigurationError ->
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.common__api_configuration_error_title),
                    messageText = requireContext().getString(R.string.common__api_configuration_error_message),
                    positiveButtonText = requireContext().getString(R.string.common__enter_api_key),
                    negativeButtonText = requireContext().getString(android.R.string.cancel),
                    onNegativeButtonClick = { onCancelClicked(event, this) },
                    onPositiveButtonClick = { onConfirmClicked(event, this) },
                )

            is ApiBasedOperationViewModel.Action.ShowNotEnoughMoneyToFullPayMessage ->
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.common__alert_sdk_terminal_received_less_money),
                    messageText = requireContext().getString(R.string.common__received_amount_less_than_required,
                                                         formatterParser.formatMoneyAmount(event.requiredAmount, false, false),
                                                         formatterParser.formatMoneyAmount(event.approvedAmount, false, false)),
                    positiveButtonText = requireContext().resources.getString(R.string.common__ok),
                    onPositiveButtonClick = { onDetailsDismissed(event, this) }
                )

            is ApiBasedOperationViewModel.Action.ShowCancellationDeclinedError -> {
                binding.root.showSnackbar(
                    requireContext().getString(R.string.common__payment_cancellation_declined),
                    0
                )
                // The snackbar needs no answer, so the action goes straight back to the view model
                // unchanged.
                dispatchAction(event)
                // Returning null tells the event watcher that there is no dialog to show.
                null
            }

            is ApiBasedOperationViewModel.Action.ShowRequiredInternetConnection ->
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.common__internet_connection_required_title),
                    messageText = requireContext().getString(R.string.common__internet_connection_required_message),
                    positiveButtonText = requireContext().resources.getString(R.string.common__ok),
                    onPositiveButtonClick = { onWarningDismissed(event, this) },
                )

            is ApiBasedOperationViewModel.Action.ConfirmToCancelPayment ->
                requireContext().showConfirmDialog(
                    title = null,
                    messageText = requireContext().getString(R.string.common__scan_payment_exception_in_progress),
                    negativeButtonText = requireContext().getString(R.string.common__do_not_cancel_payment),
                    onNegativeButtonClick = { onRetryClicked(event, this) },
                    positiveButtonText = requireContext().getString(R.string.common__cancel_payment),
                    onPositiveButtonClick = { onErrorDismissed(event, this) },
                    cancelable = true
                )
        }
    }

    /**
     * Forwards the action exactly as received, with no result field set.
     */
    private fun dispatchAction(event: ApiBasedOperationViewModel.Action) {
        viewModel.dispatchAction(event)
    }

    // Each dialog answer is sent back as a copy of the event with the chosen result set
    private fun onRetryClicked(event: ApiBasedOperationViewModel.Action, it: DialogInterface) =
        viewModel.dispatchAction(
            event.let { it as ApiBasedOperationViewModel.Action.ConfirmToCancelPayment }
                .copy(dismissPaymentCancellation = trueResult)
        )

    /**
     * The cast throws if another action arrives. buildDialog wires this only from the
     * ShowConfigurationError branch, where the positive button means entering an API key.
     */
    private fun onConfirmClicked(event: ApiBasedOperationViewModel.Action, it: DialogInterface) =
        viewModel.dispatchAction(
            event.let { it as ApiBasedOperationViewModel.Action.ShowConfigurationError }
                .copy(enterApiKey = trueResult)
        )

    /**
     * The negative button of the configuration-error dialog sends the same action type with cancel
     * set instead of enterApiKey.
     */
    private fun onCancelClicked(event: ApiBasedOperationViewModel.Action, it: DialogInterface) =
        viewModel.dispatchAction(
            event.let { it as ApiBasedOperationViewModel.Action.ShowConfigurationError }
                .copy(cancel = trueResult)
        )

    /**
     * The not-enough-money dialog has only an OK button, so its action is sent back unchanged.
     */
    private fun onDetailsDismissed(event: ApiBasedOperationViewModel.Action, it: DialogInterface) {
        dispatchAction(event)
    }

    /**
     * The internet-required dialog likewise has only OK and returns its action unchanged.
     */
    private fun onWarningDismissed(event: ApiBasedOperationViewModel.Action, it: DialogInterface) {
        dispatchAction(event)
    }

    /**
     * In the confirm-to-cancel dialog, the positive "cancel payment" button sets
     * approvePaymentCancellation. The negative "do not cancel" button goes through onRetryClicked
     * and sets dismissPaymentCancellation.
     */
    private fun onErrorDismissed(event: ApiBasedOperationViewModel.Action, it: DialogInterface) =
        viewModel.dispatchAction(
            event.let { it as ApiBasedOperationViewModel.Action.ConfirmToCancelPayment }
                .copy(approvePaymentCancellation = trueResult)
        )

    /**
     * Tied to isCancellationStarted. For example, the state changing from false to true hands the
     * watcher a cancelling dialog, and back to false hands it null.
     */
    private fun buildLoadingDialog(visible: Boolean): Dialog? =
        if (visible) {
            requireContext().showLoadingDialog(
                msgResData = requireContext().getString(R.string.common__cancelling_payment),
            )
        } else {
            null
        }
}
