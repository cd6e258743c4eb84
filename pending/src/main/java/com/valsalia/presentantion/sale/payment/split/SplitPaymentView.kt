/*
 * Shows a split-payment editor: a list of payments in a RecyclerView, plus a payment count, the
 * remaining amount, +/- buttons and a confirm button, all driven by SplitPaymentViewModel. Button
 * clicks, back presses and adapter callbacks are forwarded to the view model. Its state flow
 * redraws the header and list through applyState, and its actions flow opens dialogs through
 * applyAction. Both flows are collected from attach until detach. Detaching also dismisses any
 * dialogs opened through the shared DialogDisposer.
 */
package com.valsalia.presentantion.sale.payment.split

import adapter.SplitPaymentsAdapter
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.BackPressListener
import analytics.EventLogger
import analytics.EventName
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ViewScope
import com.valsalia.presentantion.core.ViewStoreProvider
import com.valsalia.presentantion.core.findActivity
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.setVisibleIf
import databinding.SplitPaymentViewBinding
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.PaymentListItem
import model.PaymentType
import res.QuantityResIds
import res.StringResIds

/**
 * Implements BackPressListener so the hosting screen can route the system back key here instead of
 * handling it itself.
 */
class SplitPaymentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BackPressListener {

    /**
     * Filled by viewComponent.inject in init, so it must not be read from a property initializer
     * above that call.
     */
    @Inject
    lateinit var formatterParser: FormatterParser
    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources
    val splitPaymentsAdapter: SplitPaymentsAdapter

    /**
     * Lazy because its store comes from the view tree's ViewModelStoreOwner, which may not be
     * reachable at construction time. The first read happens in onAttachedToWindow's coroutine or
     * in onBackPressed.
     */
    private val viewModel: SplitPaymentViewModel by lazy {
        val factory = (context.applicationContext as AndroidApplication).viewFactory
        ViewModelProvider(
            provideViewModelStore(),
            factory
        )[SplitPaymentViewModel::class.java]
    }

    /**
     * Every dialog this view opens is shown through this disposer, so dispose() in
     * onDetachedFromWindow can close them together.
     */
    private val dialogDisposer = DialogDisposer()
    /**
     * Passing this view as parent with attachToParent true adds the inflated layout as this
     * FrameLayout's child.
     */
    private val binding = SplitPaymentViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewScope = ViewScope()

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)

        // Changes the soft-input mode of the whole activity window, so the keyboard resizes the
        // layout instead of covering it. Nothing here restores the previous mode.
        findActivity(context)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Created only after injection, since it needs the injected formatter and resources
        splitPaymentsAdapter = SplitPaymentsAdapter(
            context,
            formatterParser,
            paymentTypeResources,
            ::onPaymentSelected,
            ::onPaymentTypeSelected,
            ::onPaymentAmountChanged,
            ::clampAmount,
            ::onCashReceived,
            ::onTipsRequested
        )

        with(binding) {
            // The "decrease all" and minus buttons share one handler and do the same thing as the
            // back key.
            buttonDecreaseAll.setOnClickListener { onDecreaseClicked() }
            buttonMinusPayment.setOnClickListener { onDecreaseClicked() }
            buttonPlusPayment.setOnClickListener { onIncreaseClicked() }
            // Clears any view animation set on the RecyclerView itself; this does not change item
            // animations.
            recyclerPayments.animation = null
            recyclerPayments.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerPayments.adapter = splitPaymentsAdapter
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip some layout passes.
            recyclerPayments.setHasFixedSize(true)
            buttonConfirm.setOnClickListener { onConfirmClicked() }
        }
    }

    /**
     * The two child launches collect state and actions concurrently. A single sequential collect
     * would never reach the second flow, because the first collect does not return while the flow
     * stays open. collectLatest would cancel a handler still running when a newer value arrives.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewScope.launch {
            launch { viewModel.state.collectLatest(::applyState) }
            launch { viewModel.actions.collectLatest(::applyAction) }
        }
    }

    /**
     * Closes the coroutine scope first so no late state or action is handled while dialogs are
     * being disposed.
     */
    override fun onDetachedFromWindow() {
        viewScope.close()
        dialogDisposer.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Always returns true, so back is consumed and never passed on. The view model's onDecrease
     * decides what stepping back means.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onDecrease()
        return true
    }

    /**
     * Gets a ViewStoreProvider from the nearest tree owner and asks it for a store keyed by this
     * class's simple name, using "VALSALIA" when simpleName is null. The view model therefore
     * lives in that keyed store rather than in the owner's own store. requireNotNull throws if no
     * owner is found up the view tree.
     */
    private fun provideViewModelStore(): ViewModelStoreOwner {
        return ViewModelProvider(requireNotNull(findViewTreeViewModelStoreOwner()))[
            ViewStoreProvider::class.java
        ].getStore(SplitPaymentView::class.simpleName ?: "VALSALIA")
    }

    private fun onDecreaseClicked() {
        viewModel.onDecrease()
    }

    private fun onAddPaymentClicked() {
        viewModel.addPayment()
    }

    private fun onIncreaseClicked() {
        viewModel.onIncrease()
    }

    private fun onConfirmClicked() {
        viewModel.onConfirm()
    }

    private fun onPaymentSelected(payment: PaymentListItem.Payment) {
        viewModel.selectPayment(payment)
    }

    private fun onPaymentTypeSelected(payment: PaymentListItem.Payment, paymentType: PaymentType) {
        viewModel.changePaymentType(payment.id, paymentType)
    }

    private fun onPaymentAmountChanged(payment: PaymentListItem.Payment, amount: Long) {
        viewModel.updateAmount(payment.id, amount)
    }

    /**
     * The adapter calls this synchronously and uses the returned value. The limit on an amount is
     * decided by the view model for the given payment id.
     */
    private fun clampAmount(payment: PaymentListItem.Payment, amount: Long): Long {
        return viewModel.clampAmount(payment.id, amount)
    }

    /**
     * Logs both analytics events before the view model is told the cash was received.
     */
    private fun onCashReceived(payment: PaymentListItem.Payment) {
        EventLogger.logEvent(EventName.SPLIT_PAYMENT_CASH_RECEIVED_SCREEN)
        AnalyticsTracker.track(
            AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(AnalyticsParam.SCREEN to "Sales/Split payment cash received")
        )
        viewModel.cashReceived(payment.id)
    }

    private fun onTipsRequested(payment: PaymentListItem.Payment, amountTips: Long) {
        showTipsDialog(payment, amountTips)
    }

    /**
     * Confirming the tips dialog does nothing. Only the removal choice acts, by asking the view
     * model to remove this payment.
     */
    private fun showTipsDialog(payment: PaymentListItem.Payment, amountTips: Long) {
        DialogFactory.show(
            DialogFactory.tipsDialog(
                context = context,
                title = context.getString(StringResIds.tips_dialog_title),
                message = context.getString(
                    StringResIds.tips_dialog_format,
                    formatterParser.format(amountTips)
                ),
                onConfirm = {},
                onConfirmRemoval = {
                    viewModel.removePayment(payment)
                }
            ),
            dialogDisposer
        )
    }

    /**
     * One-shot actions from the view model, each mapped to a dialog. Cancelling a confirm or
     * choice dialog sends nothing back to the view model.
     */
    private fun applyAction(action: SplitPaymentViewModel.Action) {
        when (action) {
            // Removal happens only after the user presses OK; the view model's confirmRemoval does
            // the work.
            SplitPaymentViewModel.Action.ConfirmRemoval -> {
                DialogFactory.show(
                    DialogFactory.confirmDialog(
                        context = context,
                        title = context.getString(StringResIds.remove_payment_title),
                        message = context.getString(StringResIds.remove_payment_message),
                        negative = context.getString(StringResIds.button_cancel),
                        positive = context.getString(StringResIds.button_ok),
                        onPositive = { viewModel.confirmRemoval() }
                    ),
                    dialogDisposer
                )
            }
            // Alert dialogs here take resource ids directly, unlike the confirm dialogs, which
            // receive resolved strings.
            SplitPaymentViewModel.Action.MaxPaymentsReached -> {
                DialogFactory.show(
                    DialogFactory.alertDialog(
                        context = context,
                        title = StringResIds.error_too_many_payments,
                        message = StringResIds.error_too_many_payments_message
                    ),
                    dialogDisposer
                )
            }

            is SplitPaymentViewModel.Action.ConfirmAction -> {
                // This action carries its own callback, so the view model decides what OK runs,
                // not this view.
                DialogFactory.show(
                    DialogFactory.confirmDialog(
                        context = context,
                        title = context.getString(StringResIds.change_payment_title),
                        message = context.getString(StringResIds.change_payment_message),
                        negative = context.getString(StringResIds.button_cancel),
                        positive = context.getString(StringResIds.button_ok),
                        onPositive = { action.onConfirm() }
                    ),
                    dialogDisposer
                )
            }

            SplitPaymentViewModel.Action.CannotRemovePayment -> {
                DialogFactory.show(
                    DialogFactory.alertDialog(
                        context = context,
                        title = StringResIds.no_change_title,
                        message = StringResIds.no_change_message
                    ),
                    dialogDisposer
                )
            }

            SplitPaymentViewModel.Action.ShowDismissConfirm -> {
                DialogFactory.show(
                    DialogFactory.choiceDialog(
                        context = context,
                        title = context.getString(StringResIds.confirm_title),
                        message = context.getString(StringResIds.confirm_message),
                        onConfirm = {
                            viewModel.dismissDialog()
                        }
                    ),
                    dialogDisposer
                )
            }

            is SplitPaymentViewModel.Action.ConfirmPayment -> {
                // The selected payment travels inside the action, so confirmPayment gets the same
                // instance that triggered the prompt.
                DialogFactory.show(
                    DialogFactory.choiceDialog(
                        context = context,
                        title = context.getString(StringResIds.confirm_title),
                        message = context.getString(StringResIds.confirm_message),
                        onConfirm = {
                            viewModel.confirmPayment(action.payment)
                        }
                    ),
                    dialogDisposer
                )
            }

            is SplitPaymentViewModel.Action.ConfirmChange -> {
                // No title is shown. The negative button reads "dismiss" instead of "cancel", and
                // OK passes the action's payment to confirmChange.
                DialogFactory.show(
                    DialogFactory.confirmDialog(
                        context = context,
                        title = null,
                        message = context.getString(StringResIds.change_payment_prompt),
                        negative = context.getString(StringResIds.button_dismiss),
                        positive = context.getString(StringResIds.button_ok),
                        onPositive = {
                            viewModel.confirmChange(action.payment)

                        }
                    ),
                    dialogDisposer
                )
            }

            SplitPaymentViewModel.Action.ShowFailure -> {
                DialogFactory.show(
                    DialogFactory.infoDialog(
                        context = context,
                        title = null,
                        message = context.getString(StringResIds.error_message)
                    ),
                    dialogDisposer
                )
            }

            SplitPaymentViewModel.Action.UnknownError -> {
                DialogFactory.show(
                    DialogFactory.alertDialog(
                        context = context,
                        title = StringResIds.error_title_generic,
                        message = StringResIds.error_message_generic
                    ),
                    dialogDisposer
                )
            }
        }
    }

    /**
     * Loading is pushed to the adapter on every state. Everything else updates only when summary
     * is non-null, so a null summary leaves the previous header and list as they were.
     */
    private fun applyState(state: SplitPaymentViewModel.State) {
        splitPaymentsAdapter.setLoading(state.loading)
        // Remaining amount is total minus paid. For example, total 5000 and paid 3200 give
        // formatAmount(1800, true, false). A negative remaining amount is passed to the formatter
        // as it is.
        state.summary?.let { uiState ->
            binding.textRemaining.text =
                context.resources.getString(
                    StringResIds.remaining_format,
                    formatterParser.formatAmount(uiState.total - uiState.paid, true, false)
                )
            binding.textCount.text = uiState.payments.size.toString()
            // The quantity string picks its plural form from the payment count, so 1 and 3 can
            // show different label wording.
            binding.textCountLabel.text = context.resources.getQuantityText(
                QuantityResIds.payment_count,
                uiState.payments.size
            )
            splitPaymentsAdapter.submitPayments(uiState.payments)
            // With a single payment the adapter is told nothing is removable. From 2 payments
            // upward, removal is allowed.
            splitPaymentsAdapter.setRemovable(uiState.payments.size > 1)

            binding.buttonMinusPayment.setVisibleIf(uiState.canDecrease)
            binding.buttonPlusPayment.setVisibleIf(uiState.canIncrease)
            // On tablets the confirm button stays visible and is only enabled or disabled. On
            // phones it is hidden (GONE) whenever confirming is not allowed.
            if (context.isTablet()) {
                binding.buttonConfirm.visibility = View.VISIBLE
                binding.buttonConfirm.isEnabled = uiState.canConfirm
            } else {
                binding.buttonConfirm.visibility = when (uiState.canConfirm) {
                    false -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }
    }
}
