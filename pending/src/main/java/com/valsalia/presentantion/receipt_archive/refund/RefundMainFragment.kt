/*
 * Shows a receipt-refund screen: it renders item lists and totals from a view-model state flow and
 * turns one-off view-model actions into alert dialogs or a toast. Both flows are collected while
 * the fragment is at least STARTED. Each state with a non-null item list pushes that list to three
 * adapters, redraws the totals, and shows or hides a progress dialog. User input flows the other
 * way: adapter callbacks, the cancel and refund buttons and the back key all call view-model
 * methods. Every dialog is registered with one AlertHolder, cleared when the view is destroyed,
 * and a global-layout listener toggles the totals block by comparing content height with the
 * scroll host.
 */
package com.valsalia.presentantion.receipt_archive.refund

import adapters.ItemsAdapter
import adapters.RefundsAdapter
import adapters.SummaryAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.CustomToast
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.WrapContentLinearLayoutManager
import com.valsalia.presentantion.core.addTo
import com.valsalia.presentantion.core.colorize
import com.valsalia.presentantion.core.showAlert
import com.valsalia.presentantion.core.showProgressDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.receipt_archive.refund.di.RefundComponent
import com.valsalia.R as CommonR
import databinding.FragmentRefundMainBinding
import di.ComponentLookup
import com.valsalia.domain.service.FormatterParser
import items.RefundItem
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.zalsavel.ui.text.CurrencyFormatter
import ui.BackPressHandler
import payments.PaymentType
import res.R

/**
 * Implements BackPressHandler by always returning true from onBackPressed and handing the decision
 * to viewModel.cancel.
 */
class RefundMainFragment :
    BaseFragment<FragmentRefundMainBinding>(),
    BackPressHandler {

    /**
     * Injected in the init block; used by all three adapters and by renderTotals to turn Long
     * amounts into display text.
     */
    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Gives a display name for a payment type when the PaymentType carries no name of its own;
     * only showPaymentTypeError reads it.
     */
    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    /**
     * Created lazily on first access with the factory from createViewModelFactory, which comes
     * from the same RefundComponent used for field injection.
     */
    private val viewModel by viewModels<RefundMainViewModel>(
        factoryProducer = ::createViewModelFactory
    )

    /**
     * Holds the dialogs this screen shows, including the progress dialog, so onDestroyView can
     * clear them all in one call.
     */
    private val dialogQueue = AlertHolder()

    init {
        (ComponentLookup.getComponent(RefundComponent::class) as RefundComponent).inject(this)
    }

    /**
     * The adapter references are set in setupViews and reset in onDestroyView; updateLists uses
     * safe calls, so a state arriving while they are null updates no list.
     */
    private var itemsAdapter: ItemsAdapter? = null

    private var refundsAdapter: RefundsAdapter? = null

    private var summaryAdapter: SummaryAdapter? = null

    /**
     * Last progress dialog created by showProgress; it is kept after dismissal, and its isShowing
     * flag decides whether a new one is built.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Global-layout listener registered in setupLayoutListener and cleared when the content view
     * detaches.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /** Set while the adapters are updated from the state. */
    private var userInteraction: Boolean = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentRefundMainBinding {
        // Inflates with attachToParent false because the fragment's host adds the returned root to
        // the container itself.
        return FragmentRefundMainBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingCreated(binding: FragmentRefundMainBinding) {
        super.onBindingCreated(binding)
        // setupViews creates the adapters that updateLists fills and registers the layout
        // listener, so it runs as soon as the binding exists.
        setupViews()
        // Screen analytics are sent each time a binding is created, so a recreated view reports
        // the screen again.
        Analytics.screen(AnalyticsScreen.REFUND_RECEIPT_SCREEN)
        AnalyticsTracker.screenView(
            AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(AnalyticsKey.SCREEN to "Receipts/Refund receipt")
        )
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Collection is tied to the fragment lifecycle rather than the view lifecycle;
        // repeatOnLifecycle cancels both collectors when the fragment drops below STARTED and
        // relaunches them on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // State and actions run in separate child coroutines so neither stream waits for
                // the other; collectLatest cancels an unfinished handler when a newer value
                // arrives.
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.actions.collectLatest(::applyAction) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the queued dialogs keeps them from outliving the view they were shown over; the
        // adapters are dropped because setupViews builds new ones for the next view.
        dialogQueue.clear()
        itemsAdapter = null
        refundsAdapter = null
        summaryAdapter = null
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed here; what follows is decided by the view model through cancel.
        viewModel.cancel()
        return true
    }

    private fun applyState(state: RefundMainViewModel.State) {
        // Without items nothing is rendered, not even the progress state: a state with isLoading
        // true but null items leaves the current progress dialog as it is.
        val items = state.items ?: return
        updateLists(items)
        // Nullable title and refund total get defaults here, so a missing refund total renders as
        // a formatted zero on both the total row and the refund button.
        renderTotals(
            titleReceiptNumber = state.titleReceiptNumber ?: "",
            amountDiscountArchive = state.amountDiscountArchive,
            taxArchiveDisplaying = state.taxArchiveDisplaying,
            amountTaxArchive = state.amountTaxArchive,
            amountTotalArchive = state.amountTotalArchive,
            amountDiscountRefund = state.amountDiscountRefund,
            taxRefundDisplaying = state.taxRefundDisplaying,
            amountTaxRefund = state.amountTaxRefund,
            amountTotalRefund = state.amountTotalRefund ?: 0L,
            canDoRefund = state.canDoRefund
        )
        // Progress visibility is decided last, after the lists and totals reflect the same state.
        if (state.isLoading) {
            showProgress()
            return
        }
        hideProgress()
    }

    private fun applyAction(action: RefundMainViewModel.Action) {
        // Each action maps to exactly one dialog or the toast. Actions carrying run pass it as the
        // positive-button callback, so the view model hears when the user confirms; object actions
        // such as ConfirmReset or NothingToRefund carry no payload.
        when (action) {
            is RefundMainViewModel.Action.RefundError -> showRefundErrorDialog { action.run() }
            RefundMainViewModel.Action.ConfirmReset -> showConfirmResetDialog()
            is RefundMainViewModel.Action.ReceiptChanged -> showReceiptChangedDialog { action.run() }
            is RefundMainViewModel.Action.ServerMessage -> showServerMessageDialog(action.message, action.run)
            is RefundMainViewModel.Action.ReceiptBlocked -> showReceiptBlockedDialog { action.run() }
            is RefundMainViewModel.Action.RefundDataMismatch -> showRefundDataMismatchDialog { action.run() }
            RefundMainViewModel.Action.NothingToRefund -> showNothingToRefundDialog()
            is RefundMainViewModel.Action.RefundLimitExceeded -> showRefundLimitDialog { action.run() }
            is RefundMainViewModel.Action.LoadingError -> showLoadingErrorDialog { action.run() }
            is RefundMainViewModel.Action.ProcessingError -> showProcessingErrorDialog { action.run() }
            is RefundMainViewModel.Action.PaymentTypeUnavailable -> showPaymentTypeError(action.payment)
            is RefundMainViewModel.Action.PaymentSystemNotSupported -> showPaymentNotImplemented(action.payment)
            is RefundMainViewModel.Action.PaymentSystemFailed -> showPaymentMethodError(action.payment)
            is RefundMainViewModel.Action.PaymentSystemRefundUnsupported -> showPaymentUnsupported(action.payment)
            RefundMainViewModel.Action.OperationUnavailable -> showOperationUnavailableDialog()
            is RefundMainViewModel.Action.LoadFailed -> showLoadFailedDialog { action.run() }
            is RefundMainViewModel.Action.CopyFailed -> showCopyFailedDialog { action.run() }
            is RefundMainViewModel.Action.NotRefundable -> showReasonDialog(action.reason)
            is RefundMainViewModel.Action.ReceiptOutdated -> showReceiptOutdatedDialog { action.run() }
            is RefundMainViewModel.Action.DeviceError -> showDeviceErrorDialog { action.run() }
            is RefundMainViewModel.Action.SyncError -> showSyncErrorDialog { action.run() }
            is RefundMainViewModel.Action.SyncErrors -> showErrorsDialog(action.errors, action.run)
            is RefundMainViewModel.Action.SyncWarnings -> showWarningsDialog(action.warnings, action.run)
            is RefundMainViewModel.Action.DeviceNotReady -> showDeviceNotReadyDialog { action.run() }
            is RefundMainViewModel.Action.SaveFailed -> showSaveFailedDialog { action.run() }
            is RefundMainViewModel.Action.SendFailed -> showSendFailedDialog { action.run() }
            is RefundMainViewModel.Action.ShowMessage -> showTitledDialog(action.title, action.message)
            is RefundMainViewModel.Action.RefundIncomplete -> showRefundIncompleteDialog { action.run() }
            RefundMainViewModel.Action.QuantityExceeded -> showQuantityExceededDialog()
            RefundMainViewModel.Action.ShowCopiedToast -> showToastMessage()
            is RefundMainViewModel.Action.RefundRejected -> showRefundRejectedDialog { action.run() }
        }
    }

    /**
     * For each optional amount the text is written only when the amount is non-null, and the row's
     * visibility follows the same check, so a hidden row may keep text from an earlier state.
     * Example: amountTaxArchive 150 with TAX_AMOUNT shows the tax row; with INCLUDED_ONLY the tax
     * row hides and the included label shows, even when the amount is null.
     */
    private fun renderTotals(
        titleReceiptNumber: String,
        amountDiscountArchive: Long?,
        taxArchiveDisplaying: RefundMainViewModel.State.TaxDisplay,
        amountTaxArchive: Long?,
        amountTotalArchive: Long?,
        amountDiscountRefund: Long?,
        taxRefundDisplaying: RefundMainViewModel.State.TaxDisplay,
        amountTaxRefund: Long?,
        amountTotalRefund: Long,
        canDoRefund: Boolean,
    ) {
        // Several views here are nullable bindings, so the safe calls skip them in layouts that
        // lack those views.
        viewBinding.inputDocumentNumber?.text = getString(R.string.refund_prefix, titleReceiptNumber)


        if (amountDiscountArchive != null) {
            val t = CurrencyFormatter.toText(
                formatterParser.formatAmount(
                    amountDiscountArchive,
                    false,
                    false
                )
            )
            viewBinding.textDiscountAmount.text = t.toString()
        }
        viewBinding.itemDiscount.visibility = (amountDiscountArchive != null).toVisibility()
        // Tax

        if (amountTaxArchive != null) {
            val t = CurrencyFormatter.toText(
                formatterParser.formatAmount(
                    amountTaxArchive,
                    false,
                    false
                )
            )
            viewBinding.textTextAmount.text = t.toString()
        }
        // The tax amount row needs both an amount and TAX_AMOUNT mode, while the included label
        // depends on the mode alone; any other TaxDisplay value hides both.
        viewBinding.itemTax.visibility =
            (amountTaxArchive != null && taxArchiveDisplaying == RefundMainViewModel.State.TaxDisplay.TAX_AMOUNT)
                .toVisibility()
        viewBinding.itemTaxIncluded.visibility =
            (taxArchiveDisplaying == RefundMainViewModel.State.TaxDisplay.INCLUDED_ONLY).toVisibility()


        viewBinding.itemTotal.visibility = (amountTotalArchive != null).toVisibility()

        if (amountTotalArchive != null) {
            val textTotalAmount = CurrencyFormatter.toText(
                formatterParser.formatAmount(
                    amountTotalArchive,
                    false,
                    false
                )
            )
            viewBinding.textTotal?.text = textTotalAmount.toString()
        }

        // The refund discount and tax rows follow the same null and TaxDisplay rules as the
        // archive rows above.
        if (amountDiscountRefund != null) {
            val t = CurrencyFormatter.toText(
                formatterParser.formatAmount(
                    amountDiscountRefund,
                    false,
                    false
                )
            )
            viewBinding.textRefundDiscountAmount?.text = t.toString()
        }
        viewBinding.itemRefundDiscount?.visibility = (amountDiscountRefund != null).toVisibility()

        if (amountTaxRefund != null) {
            val t = CurrencyFormatter.toText(
                formatterParser.formatAmount(
                    amountTaxRefund,
                    false,
                    false
                )
            )
            viewBinding.textRefundTaxTextAmount?.text = t.toString()
        }
        viewBinding.itemRefundTax?.visibility =
            (amountTaxRefund != null && taxRefundDisplaying == RefundMainViewModel.State.TaxDisplay.TAX_AMOUNT)
                .toVisibility()
        viewBinding.itemRefundTaxIncluded?.visibility =
            (taxRefundDisplaying == RefundMainViewModel.State.TaxDisplay.INCLUDED_ONLY).toVisibility()


        // The refund total is always formatted, and one formatted text feeds both the total row
        // and the button label; a null refund total arrives here as 0 and shows as the formatted
        // zero on both.
        val textTotalRefund = CurrencyFormatter.toText(
            formatterParser.formatAmount(
                amountTotalRefund, false, false
            )
        )
        viewBinding.textRefundTotalAmount?.text = textTotalRefund.toString()

        viewBinding.buttonReceiptRefund.text = getString(
            R.string.refund_button_format,
            textTotalRefund.toString()
        )

        // A disabled button delivers no clicks, so viewModel.refund is reachable only while
        // canDoRefund is true.
        viewBinding.buttonReceiptRefund.isEnabled = canDoRefund
    }

    /**
     * Each adapter receives the same full item list; the three calls are wrapped in runWithFlag.
     */
    private fun updateLists(listItems: List<RefundMainViewModel.Item>) {
        runWithFlag {
            itemsAdapter?.setItems(listItems)
            refundsAdapter?.setItems(listItems)
            summaryAdapter?.setItems(listItems)
        }
    }

    private fun setupViews() {
        // The three lists are set up identically: nested scrolling off, a wrap-content vertical
        // layout manager, no fixed size because row counts change with state, and any view
        // animation cleared.
        viewBinding.recyclerItems?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Each adapter routes its callback to a different view-model method: the items list
            // selects, the refunds list removes and the summary list changes an item.
            itemsAdapter = ItemsAdapter(context, formatterParser) { onItemSelected(it) }.also {
                adapter = it
            }
        }
        viewBinding.recyclerRefunds?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            refundsAdapter = RefundsAdapter(context, formatterParser) { onItemRemoved(it) }.also {
                adapter = it
            }
        }
        viewBinding.recyclerSummary?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            summaryAdapter = SummaryAdapter(context, formatterParser) { onItemChanged(it) }.also {
                adapter = it
            }
        }

        with(viewBinding.buttonReceiptCancel) {
            setOnClickListener { viewModel.cancel() }
        }

        // Analytics are sent before viewModel.refund on every tap, whatever the refund's later
        // outcome.
        with(viewBinding.buttonReceiptRefund) {
            setOnClickListener {
                Analytics.screen(AnalyticsScreen.RECEIPT_REFUNDED)
                AnalyticsTracker.screen(AnalyticsEvent.RECEIPT_REFUNDED)
                viewModel.refund()
            }
        }

        // The tax-included label is parsed from an HTML string resource, wrapped as a
        // SpannableString and colorized with a color resolved against the current theme. The same
        // styled text goes to both the archive and refund labels, and BufferType.SPANNABLE keeps
        // the spans.
        val taxFormatted = Html.fromHtml(resources.getString(R.string.price_tax_format))
        val taxString = SpannableString.valueOf(taxFormatted)
        val styledIncluded = taxString.colorize(
            z3.k.d(resources, R.color.tax_included_text, requireContext().theme)
        )
        viewBinding.itemRefundTaxIncluded?.setText(styledIncluded, TextView.BufferType.SPANNABLE)
        viewBinding.itemTaxIncluded.setText(styledIncluded, TextView.BufferType.SPANNABLE)

        setupLayoutListener()
    }

    private fun setupLayoutListener() {
        // The scroll view's first child is the measured content; its height is compared with the
        // scroll view's own height on every layout pass.
        val container = viewBinding.scrollContent.getChildAt(0)
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            updateContentVisibility(container)
        }
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // When the content is not yet attached at setup, the global-layout listener stays
        // registered and takes effect once the content is attached.

        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            // On detach, the global-layout listener is removed, the field is cleared and this
            // attach listener removes itself, so no callbacks stay on the detached content view.
            override fun onViewDetachedFromWindow(v: View) {
                container.removeOnAttachStateChangeListener(this)
                layoutListener?.let {
                    container?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
                }
                layoutListener = null
            }
        })
    }

    private fun updateContentVisibility(container: View) {
        // A layout pass can still arrive after onDestroyView, when view is null and viewBinding
        // must not be touched.
        if (view == null) return
        val contentHeight = container.height
        val host = viewBinding.scrollContent.height

        // Example: content 1200 px tall in an 800 px scroll host passes true to toVisibility;
        // content 600 px tall passes false, as does any height below the host's.
        viewBinding.totalLayout.visibility = (contentHeight >= host).toVisibility()
    }

    /**
     * The three adapter callbacks forward the adapter's RefundItem.Event unchanged; the view model
     * interprets it.
     */
    private fun onItemSelected(it: RefundItem.Event) {
        viewModel.selectItem(it)
    }

    private fun onItemChanged(it: RefundItem.Event) {
        viewModel.changeItem(it)
    }

    private fun onItemRemoved(it: RefundItem.Event) {
        viewModel.removeItem(it)
    }

    /**
     * userInteraction is true only while block runs; if block throws, the reset after it is
     * skipped and the flag stays true.
     */
    private fun runWithFlag(block: () -> Unit) {
        userInteraction = true
        block()
        userInteraction = false
    }

    /**
     * Skips building a second dialog while one is visible; a dismissed dialog reports isShowing
     * false, so the next loading state builds and registers a fresh one.
     */
    private fun showProgress() {
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) return
        val progress = requireContext().showProgressDialog()
        progress.addTo(dialogQueue)
        progressDialog = progress
    }

    private fun hideProgress() {
        // Dismissing only a showing dialog makes repeated non-loading states harmless.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Dialogs
     */
    private fun showToastMessage() {
        // Shown for ShowCopiedToast. requireContext throws IllegalStateException when the fragment
        // is not attached, here and in every dialog method below.
        CustomToast.makeText(requireContext().applicationContext, R.string.copied_message, Toast.LENGTH_SHORT)
            .show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * The dialog argument is unused; the reset itself is the view model's job.
     */
    private fun onResetClicked(dialog: DialogInterface) {
        viewModel.resetQuantities()
    }

    /**
     * Dialogs are registered with dialogQueue either by passing them to add or by calling addTo on
     * them; both styles appear below. Where an onConfirm is given, it runs from the positive
     * button.
     */
    private fun showRefundErrorDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.refund_error_title),
                message = getString(R.string.refund_error_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    private fun showConfirmResetDialog() {
        // Continue asks the view model to reset quantities; Cancel only dismisses, leaving the
        // quantities unchanged.
        requireContext().showAlert(
            title = getString(R.string.refund_attention_title),
            message = getString(R.string.reset_quantities_message),
            positiveText = resources.getString(R.string.continue_action),
            onPositive = { onResetClicked(it) },
            negativeText = resources.getString(R.string.cancel),
            onNegative = { dismissDialog(it) },
        ).addTo(dialogQueue)
    }

    private fun showReceiptChangedDialog(onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.receipt_changed_title),
            message = getString(R.string.receipt_changed_message),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    private fun showServerMessageDialog(message: String, onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.server_message_title),
            message = getString(R.string.server_message_format, message),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    private fun showReceiptBlockedDialog(onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.receipt_blocked_title),
            message = getString(R.string.receipt_blocked_message),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    private fun showRefundDataMismatchDialog(onConfirm: () -> Unit) {
        // Message layout: the formatted mismatch line, a newline, a blank line, the hint and a
        // trailing newline, i.e. "A\n\nB\n" for line A and hint B. The StringBuffer itself is
        // passed as the message.
        val m = StringBuffer()
        val refCode = getString(
            R.string.refund_mismatch_format,
            getString(R.string.refund_mismatch_subject)
        )
        m.append(refCode)
            .append('\n')
        m.append('\n')
        val dataStr = getString(R.string.refund_mismatch_hint)
        m.append(dataStr)
            .append('\n')

        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.refund_error_title),
                message = m,
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    /**
     * No callback is given, so the view model gets no signal when this dialog is confirmed.
     */
    private fun showNothingToRefundDialog() {
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.error_title),
                message = getString(R.string.nothing_to_refund_message),
                positiveText = getString(R.string.ok),
            ),
        )
    }

    private fun showRefundLimitDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.refund_error_title),
                message = getString(R.string.refund_limit_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    private fun showLoadingErrorDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = resources.getString(R.string.loading_error_title),
                message = resources.getString(R.string.loading_error_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    private fun showProcessingErrorDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.loading_error_title),
                message = getString(R.string.processing_error_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    private fun showPaymentTypeError(payment: PaymentType) {
        // The payment's own name is preferred; only a null name falls back to the name resolved
        // for its type.
        val paymentName = payment.name ?: paymentTypeResources.getName(payment.type)

        requireContext().showAlert(
            title = getString(R.string.error_title),
            message = getString(R.string.payment_type_unavailable_format, paymentName),
            positiveText = getString(R.string.ok),
        ).addTo(dialogQueue)
    }

    private fun showPaymentNotImplemented(type: PaymentType.Type) {
        // Only Integrated has a message; any other type fails the require with
        // IllegalArgumentException.
        require(type == PaymentType.Type.Integrated) {
            "Message for payment system $type not implemented"
        }
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.payment_system_not_supported_title),
                message = getString(R.string.payment_system_not_supported_message),
                positiveText = getString(R.string.ok),
            ),
        )
    }

    private fun showPaymentMethodError(type: PaymentType.Type) {
        // Integrated and External each get a two-paragraph message ending with the try-again text;
        // External's first line comes from the common resources, and any other type throws.
        when (type) {
            PaymentType.Type.Integrated -> {
                val messageStr = StringBuffer().apply {
                    append(getString(R.string.payment_system_failed_message))
                        .append('\n')
                    append('\n')
                    append(getString(R.string.try_again_message))
                }

                dialogQueue.add(
                    requireContext().showAlert(
                        title = getString(R.string.payment_system_error_title),
                        message = messageStr,
                        positiveText = getString(R.string.ok),
                    ),
                )
            }

            PaymentType.Type.External -> {
                val messageStr = StringBuffer().apply {
                    append(getString(CommonR.string.payment_failed_message))
                        .append('\n')
                    append('\n')
                    append(getString(R.string.try_again_message))
                }

                requireContext().showAlert(
                    title = getString(R.string.error_title),
                    message = messageStr,
                    positiveText = getString(R.string.ok),
                ).addTo(dialogQueue)
            }

            else -> throw IllegalArgumentException("$type not implemented")
        }
    }

    private fun showPaymentUnsupported(type: PaymentType.Type) {
        // As in showPaymentNotImplemented, only Integrated is handled and any other type throws
        // IllegalArgumentException.
        if (type != PaymentType.Type.Integrated) {
            throw IllegalArgumentException("$type not implemented")
        }
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.payment_system_error_title),
                message = getString(R.string.payment_system_refund_unsupported_message),
                positiveText = getString(R.string.ok),
            ),
        )
    }

    private fun showOperationUnavailableDialog() {
        requireContext().showAlert(
            title = getString(R.string.operation_unavailable_title),
            message = getString(R.string.operation_unavailable_message),
            positiveText = getString(R.string.ok),
        ).addTo(dialogQueue)
    }

    private fun showLoadFailedDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = null,
                message = getString(R.string.load_failed_message),
                positiveText = resources.getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    private fun showCopyFailedDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = null,
                message = getString(R.string.copy_failed_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    /**
     * The reason string from the view model is shown verbatim as the message, under a fixed title.
     */
    private fun showReasonDialog(reason: String) {
        requireContext().showAlert(
            title = getString(R.string.not_refundable_title),
            message = reason,
            positiveText = getString(R.string.ok),
        ).addTo(dialogQueue)
    }

    private fun showReceiptOutdatedDialog(onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.receipt_outdated_title),
            message = getString(R.string.receipt_outdated_message),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    /**
     * Device error and device-not-ready share this title and differ only in their message.
     */
    private fun showDeviceErrorDialog(onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.device_error_title),
            message = getString(R.string.device_error_message),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    /**
     * Uses the same title as the multi-error dialog below but a fixed message instead of a list.
     */
    private fun showSyncErrorDialog(onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.sync_errors_title),
            message = getString(R.string.sync_error_message),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    /**
     * Problem messages are joined one per line and inserted into the format string; an empty list
     * inserts an empty string.
     */
    private fun showErrorsDialog(errors: List<ReceiptRemote.Problem>, onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.sync_errors_title),
            message = getString(
                R.string.sync_errors_format,
                errors.joinToString(separator = "\n") { problem -> problem.message },
            ),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    /**
     * Built like showErrorsDialog, with the warning title and format instead.
     */
    private fun showWarningsDialog(warnings: List<ReceiptRemote.Problem>, onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.sync_warnings_title),
            message = getString(
                R.string.sync_warnings_format,
                warnings.joinToString(separator = "\n") { problem -> problem.message },
            ),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    private fun showDeviceNotReadyDialog(onConfirm: () -> Unit) {
        requireContext().showAlert(
            title = getString(R.string.device_error_title),
            message = getString(R.string.device_not_ready_message),
            positiveText = getString(R.string.ok),
            onPositive = { onConfirm() },
            autoDismissable = true,
        ).addTo(dialogQueue)
    }

    private fun showSaveFailedDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = null,
                message = resources.getString(R.string.save_failed_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    private fun showSendFailedDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = null,
                message = getString(R.string.send_failed_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    /**
     * Takes string resource IDs rather than text and resolves both here; an unknown ID throws
     * Resources.NotFoundException.
     */
    private fun showTitledDialog(title: Int, message: Int) {
        requireContext().showAlert(
            title = resources.getString(title),
            message = resources.getString(message),
            positiveText = getString(R.string.ok),
        ).addTo(dialogQueue)
    }

    private fun showRefundIncompleteDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.refund_error_title),
                message = getString(R.string.refund_incomplete_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    private fun showQuantityExceededDialog() {
        requireContext().showAlert(
            title = getString(R.string.refund_attention_title),
            message = getString(R.string.quantity_exceeded_message),
            positiveText = getString(R.string.ok),
        ).addTo(dialogQueue)
    }

    /**
     * Shows the same title and message as showRefundErrorDialog.
     */
    private fun showRefundRejectedDialog(onConfirm: () -> Unit) {
        dialogQueue.add(
            requireContext().showAlert(
                title = getString(R.string.refund_error_title),
                message = getString(R.string.refund_error_message),
                positiveText = getString(R.string.ok),
                onPositive = { onConfirm() },
            ),
        )
    }

    /**
     * Called by the viewModels delegate only when no view model for this fragment exists yet;
     * later accesses reuse the stored instance.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return (ComponentLookup.getComponent(RefundComponent::class) as RefundComponent).viewModelFactory()
    }

}
