/*
 * A bottom bar for the sale screen that forwards clicks on its charge, save and open-ticket
 * buttons to a ReceiptButtonViewModel and draws that view model's state. While the view is
 * attached, two main-thread coroutines collect the view model's events and state. Events become
 * confirm dialogs, each registered with a DialogTracker. State sets the buttons' enablement,
 * visibility and label and the formatted total. Detaching dismisses the tracked dialogs and stops
 * both collectors, and a later attach starts them again.
 */
package com.valsalia.presentantion.sale.sales.receiptbutton

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import databinding.ReceiptButtonsBinding
import com.valsalia.domain.StockWarningType
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewModelStoreOwnerProducer
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import javax.inject.Inject
import di.ViewModelFactoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import resources.R

class ReceiptButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * These are extensions declared inside the class, so they can reach the private binding,
     * viewModel and disposables members.
     */
    companion object {
        /**
         * The background is cast with as?, so a charge button whose background is not a
         * RippleDrawable skips the hiding and the click still reaches the view model.
         */
        private fun ReceiptButtonsView.onChargeClicked(view: View) {
            // Hide the ripple so it does not linger after the click
            (binding.chargeButton.background as? RippleDrawable)?.setVisible(false, true)
            viewModel.onChargeClick()
        }

        /**
         * Both saveButton and openTicketButton route here, so the view model receives the same
         * call from either button.
         */
        private fun ReceiptButtonsView.onSaveClicked(view: View) {
            viewModel.onSaveOpenReceiptClick()
        }

        /**
         * Only the negative-inventory and not-onboarded effects carry callbacks, and those are
         * handed to the dialog buttons. Every other branch shows a dialog that reports nothing
         * back to the view model.
         */
        private fun ReceiptButtonsView.dispatchAction(action: ReceiptButtonViewModel.ReceiptButtonEffect) {
            when (action) {
                is ReceiptButtonViewModel.ReceiptButtonEffect.ShowOpenReceiptSavedDialog ->
                    showConfirmClose()

                is ReceiptButtonViewModel.ReceiptButtonEffect.ShowPaymentBlockedDialog ->
                    showCashRegisterError()

                is ReceiptButtonViewModel.ReceiptButtonEffect.NavigateToPaymentFlow ->
                    showPrintError()

                is ReceiptButtonViewModel.ReceiptButtonEffect.ShowChargeWithNegativeInventoryConfirmationDialog ->
                    showStockWarning(
                        action.state,
                        onCancelClick = action.onCancelClick,
                        onContinueClick = action.onContinueClick
                    )

                is ReceiptButtonViewModel.ReceiptButtonEffect.ShowDeviceNotOnboardedDialog ->
                    showOnboardingDialog(action.onboard)
            }
        }

        /**
         * The earliest open ticket is deleted only on the positive button; choosing no just closes the
         * dialog.
         */
        private fun ReceiptButtonsView.showConfirmClose() =
            context.getString(R.string.discard_reciept_warning_title)
                .let { title -> context.getString(R.string.discard_reciept_warning) to title }
                .let { (message, title) ->
                    context.showConfirmDialog(
                        title = title,
                        messageText = message,
                        positiveButtonText = context.getString(R.string.discard_title),
                        onPositiveButtonClick = { viewModel.onDeleteButtonClick() },
                        negativeButtonText = context.getString(R.string.all_no),
                    )
                }
                .disposeWith(disposables)

        /**
         * Only a close button with no click handler is given and the dialog is cancelable, so
         * closing or cancelling it leaves the view model untouched.
         */
        private fun ReceiptButtonsView.showPrintError() {
            context.getString(R.string.error)
                .let { title -> context.getString(R.string.check_print_failed) to title }
                .let { (message, title) ->
                    context.showConfirmDialog(
                        title = title,
                        messageText = message,
                        positiveButtonText = context.getString(R.string.close),
                        cancelable = true
                    )
                }
                .disposeWith(disposables)
        }

        /**
         * Shows the same close-only, cancelable dialog as showPrintError, but with the
         * cash-register message.
         */
        private fun ReceiptButtonsView.showCashRegisterError() {
            context.getString(R.string.error)
                .let { title -> context.getString(R.string.error_cashregister) to title }
                .let { (message, title) ->
                    context.showConfirmDialog(
                        title = title,
                        messageText = message,
                        positiveButtonText = context.getString(R.string.close),
                        cancelable = true
                    )
                }
                .disposeWith(disposables)
        }

        /**
         * onboardDevice runs only from the connect button. The no button and cancelling both just
         * close the dialog.
         */
        private fun ReceiptButtonsView.showOnboardingDialog(onboardDevice: () -> Unit) {
            context.getString(R.string.onboarding_device_title)
                .let { title ->
                    title to context.getString(R.string.connect_onboarding_question)
                }
                .let { (title, message) ->
                    context.showConfirmDialog(
                        title = title,
                        messageText = message,
                        positiveButtonText = context.getString(R.string.connect),
                        onPositiveButtonClick = { onboardDevice() },
                        negativeButtonText = context.getString(R.string.all_no),
                        cancelable = true
                    )
                }
                .disposeWith(disposables)
        }

        /**
         * The continue button calls onContinueClick and the no button calls onCancelClick, so the
         * view model is told which way the user went.
         */
        private fun ReceiptButtonsView.showStockWarning(
            state: ReceiptButtonViewModel.StockWarningState,
            onCancelClick: () -> Unit,
            onContinueClick: () -> Unit
        ) {
            // Both single-product messages are format strings filled with the product name.
            // Several products get a fixed text.
            val message = when (state) {
                is ReceiptButtonViewModel.StockWarningState.SingleProduct -> {
                    when (state.type) {
                        StockWarningType.OUT_OF_STOCK ->
                            String.format(context.getString(R.string.out_of_stock), state.productName)

                        StockWarningType.INSUFFICIENT_STOCK ->
                            String.format(
                                context.getString(R.string.low_stock_a_on_hand),
                                state.productName
                            )
                    }
                }

                is ReceiptButtonViewModel.StockWarningState.MultipleProduct -> {
                    context.getString(R.string.no_stock_ro_items)
                }
            }

            // The title is fetched first and paired as (title, message). The destructuring in the
            // next let keeps the two strings on the right dialog parameters.
            context.getString(R.string.stock_limit_exceed_in_cart)
                .let { title -> title to message }
                .let { (title, message) ->
                    context.showConfirmDialog(
                        title = title,
                        messageText = message,
                        positiveButtonText = context.getString(R.string.pos_sale_continue_checkout),
                        onPositiveButtonClick = { onContinueClick() },
                        negativeButtonText = context.getString(R.string.all_no),
                        onNegativeButtonClick = { onCancelClick() }
                    )
                }
                .disposeWith(disposables)
        }
    }

    /**
     * This is set by appComponent.inject in init. renderState reads it only after the view is
     * attached, so the lateinit value is already filled by then.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Kotlin runs property initializers and init blocks in the order they are written. Because
     * this inflation comes before init, the buttons already exist when init wires their listeners.
     */
    private val binding: ReceiptButtonsBinding = ReceiptButtonsBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * The view model is resolved on first use, which happens on the first attach or click, not at
     * construction. If the application object does not implement ViewModelFactoryProvider, the
     * cast throws.
     */
    private val viewModel: ReceiptButtonViewModel by lazy {
        val factory = (context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        ViewModelProvider(ViewModelStoreOwnerProducer(this).invoke(), factory)
            .get(ReceiptButtonViewModel::class.java)
    }
    /**
     * Main.immediate runs collection on the main thread without re-dispatching when the caller is
     * already there. The SupervisorJob is never cancelled itself, so the scope can still launch
     * after detach.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Every dialog shown by the companion helpers is registered here through disposeWith, so
     * onDetachedFromWindow can dismiss any that are still open.
     */
    private val disposables = DialogTracker()

    /**
     * The application object must implement ViewInjectorProvider, or this cast throws while the
     * view is being constructed.
     */
    init {
        (context.applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)

        binding.chargeButton.apply {
            // Clearing the animation stops any view animation already set on the charge button.
            animation = null
            setOnClickListener { onChargeClicked(it) }
        }

        binding.saveButton.apply {
            setOnClickListener { onSaveClicked(it) }
        }
        // On an empty sale the open-ticket button takes the save button's place and opens the list.
        binding.openTicketButton.setOnClickListener { onSaveClicked(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each collect suspends until it is cancelled, so the two flows need separate child
        // coroutines. A single coroutine would never reach the second collect.
        scope.launch {
            launch {
                viewModel.events.collect { dispatchAction(it) }
            }
            launch {
                viewModel.state.collect { renderState(it) }
            }
        }
    }

    /**
     * Dialogs are dismissed before the collectors stop. Only the children are cancelled, so
     * onAttachedToWindow can launch on the same scope again.
     */
    override fun onDetachedFromWindow() {
        disposables.dismissAll()
        // Cancelling the context's children stops both collectors started on attach, so no action or
        // state reaches a detached view.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * Worked example: with isSaveOpenReceiptButtonVisible true and isCompose true,
     * openTicketButton is shown and saveButton is hidden. With isCompose false the two swap. With
     * visible false, both are hidden. Both buttons take their enabled flag from
     * isOpenTicketButtonEnabled.
     */
    private fun renderState(state: ReceiptButtonViewModel.ReceiptButtonsUiState) {

        binding.saveButton.isEnabled = state.isOpenTicketButtonEnabled
        setIsChargeButtonEnabled(state.isChargeButtonEnabled)

        // totalText is nullable in the binding, and when it is null the formatting is skipped.
        binding.totalText?.let {
            it.text = formatterParser.formatAmount(state.receiptFinalAmount)
        }
        binding.saveButton.visibility = (state.isSaveOpenReceiptButtonVisible && !state.isCompose).toVisibility()
        binding.openTicketButton.visibility = (state.isSaveOpenReceiptButtonVisible && state.isCompose).toVisibility()
        binding.openTicketButton.isEnabled = state.isOpenTicketButtonEnabled
        setButtonOpenReceiptorSaveText(state.isCompose)
    }

    /**
     * This is called with isCompose, so the print-new-receipt label is set exactly when
     * renderState has hidden saveButton.
     */
    private fun setButtonOpenReceiptorSaveText(isNeedSaveReceipt: Boolean) {
        // An empty new sale (isCompose) shows the print-new-receipt label; otherwise the button reads save.
        if (isNeedSaveReceipt) {
            binding.saveButton.text = context.resources.getString(R.string.print_new_receipt)
        } else {
            binding.saveButton.text = context.resources.getString(R.string.save)
        }
    }

    /**
     * Only the direct children of the charge button are toggled along with it, so its nested views
     * show the same enabled state.
     */
    private fun setIsChargeButtonEnabled(isEnabled: Boolean) {
        binding.chargeButton.isEnabled = isEnabled
        binding.chargeButton?.children?.forEach {
            it.isEnabled = isEnabled
        }
    }
}
