/*
 * Shows a refund screen for a receipt and turns the view model's output into views and dialogs.
 * Two collectors started in onCreate feed applyState and applyAction while the fragment is at
 * least STARTED. applyState sends the refund item list to up to three recycler adapters, then
 * fills the archive and refund amount rows, then shows or hides a loading dialog. applyAction maps
 * each one-off action to a confirm dialog or a toast, and the OK callbacks flow back to the view
 * model. Every dialog is handed to dialogQueue so that onDestroyView can dismiss all of them at
 * once.
 */
package com.valsalia.presentantion.belrorio.refund

import app.refund.ui.RefundItemAdapter
import app.refund.ui.RefundSummaryAdapter
import app.refund.ui.SelectableRefundItemAdapter
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import bindings.RefundDiscountItemBinding
import bindings.RefundMainBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.refund.RefundMainState
import com.valsalia.domain.interactor.rewards.DiscountNameResolver
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.utils.withLeftToRightMark
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.WrapContentLinearLayoutManager
import com.valsalia.presentantion.core.recolorForegroundSpans
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.R
import resources.ReportStrings
import app.refund.di.RefundComponent
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import di.ComponentLocator
import resources2.ColorRes
import resources2.RString
import analytics.AnalyticsTracker

/**
 * The component injects into the fragment from its constructor, so formatterParser and
 * paymentTypeResources are set before any lifecycle callback reads them.
 */
class RefundMainFragment : BaseFragment<RefundMainBinding>(), FeatureToggle {

    /**
     * Formats every money amount on this screen, always with the two flags false, and the result
     * is passed through withLeftToRightMark.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    /**
     * Lazily created on first access with the factory of the same RefundComponent that performs
     * injection in init.
     */
    private val viewModel by diViewModels<RefundMainViewModel> {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).viewModelFactory
    }

    /**
     * The three adapters exist only between setupViews and onDestroyView, and each is null when
     * its optional list is absent from the inflated layout, so submitItems uses safe calls.
     */
    private var itemsAdapter: SelectableRefundItemAdapter? = null
    private var discountsAdapter: RefundItemAdapter? = null
    private var taxAdapter: RefundSummaryAdapter? = null
    /**
     * The label is formatted through getString when a discount name is resolved, so this needs an
     * attached fragment at call time, not at construction.
     */
    private val codeLabelProvider = DiscountNameResolver { codeLabel ->
        getString(ReportStrings.codeLabelFormat, codeLabel)
    }
    /**
     * Collects every dialog shown here so that dismissAll in onDestroyView can close them
     * together.
     */
    private val dialogQueue = DialogTracker()
    /**
     * Tracks only the loading dialog, so repeated loading states reuse it instead of stacking new
     * ones.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Held so the detach listener can unregister the same instance it registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var isRendering = false

    init {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).injectMain(this)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): RefundMainBinding {
        return RefundMainBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Calling this forwards a back request to the view model and always reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.goBack()
        return true
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // repeatOnLifecycle cancels both collectors when the fragment drops below STARTED and
        // relaunches them on the next start, so state and actions are handled only while the views
        // are on screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The two flows are collected in separate child coroutines so a slow state update
                // cannot hold back an action, and the reverse.
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    override fun onBindingReady(binding: RefundMainBinding) {
        super.onBindingReady(binding)
        // Views and adapters must exist before the first state is applied, because submitItems
        // silently does nothing while the adapters are null.
        setupViews()
        AnalyticsTracker.track(AnalyticsEvent.REFUND_RECEIPT_SCREEN)
        AnalyticsTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Receipts/Refund receipt"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes every registered dialog, including the loading dialog, before the adapters are
        // released so no window outlives the view.
        dialogQueue.dismissAll()
        itemsAdapter = null
        discountsAdapter = null
        taxAdapter = null
    }

    private fun applyState(state: RefundMainViewModel.State) {
        // A state with null items is ignored entirely: no rows are redrawn and the loading dialog
        // stays as it was, even if isLoading changed.
        val items = state.items ?: return

        submitItems(items)
        renderState(state)
        // The loading dialog follows isLoading on every state: true opens it once, and false
        // closes it if it is open.
        if (state.isLoading) {
            showCurrentDialog()
        } else {
            dismissCurrentDialog()
        }
    }

    private fun renderState(state: RefundMainViewModel.State) {
        // With a null receipt number the title is still formatted, using an empty string as the
        // argument.
        binding.receiptNumber?.text = getString(RString.receiptNumberTitle, state.titleReceiptNumber ?: "")

        state.amountDiscountArchive?.let {
            binding.archiveDiscountAmount.text =
                formatterParser.formatMoneyAmount(it, false, false).withLeftToRightMark()
        }
        // The row visibility is set even when the amount is null, so a row shown by an earlier
        // state is hidden again; the old text is left but not visible.
        binding.archiveDiscountRow.visibility = (state.amountDiscountArchive != null).toVisibility()
        fillDiscountRows(binding.archiveRewardDiscounts, state.rewardDiscountsArchive)

        state.amountTaxArchive?.let {
            binding.archiveTaxAmount.text =
                formatterParser.formatMoneyAmount(it, false, false).withLeftToRightMark()
        }

        // The archive tax amount row needs both a non-null amount and TAX_AMOUNT mode, while the
        // included-tax label depends only on INCLUDED_ONLY, so at most one of the two is visible.
        // For example, amount 500 in INCLUDED_ONLY mode hides the row and shows the label.
        binding.archiveTaxRow.visibility = (state.amountTaxArchive != null &&
                state.archiveTaxDisplaying == RefundMainViewModel.State.TaxDisplaying.TAX_AMOUNT).toVisibility()
        binding.archiveTaxIncluded.visibility =
            (state.archiveTaxDisplaying == RefundMainViewModel.State.TaxDisplaying.INCLUDED_ONLY).toVisibility()

        binding.archiveTotalRow.visibility = (state.amountTotalArchive != null).toVisibility()

        state.amountTotalArchive?.let {
            binding.archiveTotalAmount?.text =
                formatterParser.formatMoneyAmount(it, false, false).withLeftToRightMark()
        }

        state.amountDiscountRefund?.let {
            binding.refundDiscountAmount?.text =
                formatterParser.formatMoneyAmount(it, false, false).withLeftToRightMark()
        }

        binding.refundDiscountRow?.visibility = (state.amountDiscountRefund != null).toVisibility()
        // The refund discount views are optional in the binding, so each is set through a safe
        // call and missing ones are skipped.
        binding.refundRewardDiscounts?.let { fillDiscountRows(it, state.rewardDiscountsRefund) }

        state.amountTaxRefund?.let {
            binding.refundTaxAmount?.text =
                formatterParser.formatMoneyAmount(it, false, false).withLeftToRightMark()
        }

        binding.refundTaxRow?.visibility = (state.amountTaxRefund != null &&
                state.newReceiptTaxDisplaying == RefundMainViewModel.State.TaxDisplaying.TAX_AMOUNT).toVisibility()

        binding.refundTaxIncluded?.visibility =
            (state.newReceiptTaxDisplaying == RefundMainViewModel.State.TaxDisplaying.INCLUDED_ONLY).toVisibility()

        // A missing refund total is shown as a formatted 0 in both the total row and the button
        // label, so the button always carries an amount.
        val newTotalM = state.amountTotalRefund ?: 0L
        val newTotal = formatterParser.formatMoneyAmount(newTotalM, false, false)
            .withLeftToRightMark()
        binding.refundTotalAmount?.text = newTotal
        binding.refundButton.text = getString(RString.refundButtonText, newTotal)
        // The button's enabled state comes only from canDoRefund, independent of whether the total
        // is zero.
        binding.refundButton.isEnabled = state.canDoRefund
    }

    /**
     * Rebuilds the container from scratch: one inflated row per map entry, in the map's iteration
     * order.
     */
    private fun fillDiscountRows(container: LinearLayout, rewardDiscounts: Map<Discount, Long>) {
        // Removing old rows first keeps repeated state emissions from stacking duplicate discount
        // rows.
        container.removeAllViews()
        rewardDiscounts.forEach { (discount, amount) ->
            val item = RefundDiscountItemBinding.inflate(LayoutInflater.from(container.context), container, true)
            item.discountName.text = codeLabelProvider.resolveDiscountName(discount)
            item.discountAmount.text = formatterParser.formatMoneyAmount(amount, false, false)
                .withLeftToRightMark()
        }
        // An empty map leaves the container empty and hides it, so no blank section remains.
        container.visibility = rewardDiscounts.isNotEmpty().toVisibility()
    }

    private fun setupViews() = with(binding) {
        // All three lists are set up the same way: no fixed size, no nested scrolling and a
        // wrap-content manager, so each grows to its full height inside the outer scroll view.
        selectableItemsList?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Toggles from this list go to onItemToggled, clicks in the second list go to
            // onItemClick, and clicks in the summary list go to onItemDeselected.
            itemsAdapter = SelectableRefundItemAdapter(context, formatterParser) { viewModel.onItemToggled(it) }
            adapter = itemsAdapter
        }

        itemsList?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            discountsAdapter = RefundItemAdapter(context, formatterParser) { viewModel.onItemClick(it) }
            adapter = discountsAdapter
        }

        summaryList?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            taxAdapter = RefundSummaryAdapter(context, formatterParser) { viewModel.onItemDeselected(it) }
            adapter = taxAdapter
        }

        backButton.setOnClickListener {
            viewModel.goBack()
        }
        // The two analytics events are sent before the view model call, so they are recorded on
        // every tap, whatever the refund outcome.
        refundButton.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.RECEIPT_REFUNDED)
            AnalyticsTracker.track(MixpanelEvent.RECEIPT_REFUNDED)
            viewModel.onRetryRefund()
        }

        // The HTML string becomes a spannable, and its foreground color spans are recolored to the
        // theme's link color.
        val link =
            SpannableString.valueOf(Html.fromHtml(resources.getString(RString.taxIncludedHtml))).recolorForegroundSpans(
                ResourcesCompat.getColor(resources, ColorRes.taxIncludedLink, requireContext().theme)
            )
        // The same spannable instance is set on both the archive and refund included-tax labels.
        binding.refundTaxIncluded?.setText(link, TextView.BufferType.SPANNABLE)
        binding.archiveTaxIncluded.setText(link, TextView.BufferType.SPANNABLE)

        // Only the scroll view's first child is measured, because its height is the full content
        // height.
        val childView = scrollView.getChildAt(0)
        // The indicator is shown while the content is at least as tall as the scroll view
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // A layout pass can still arrive after the view is destroyed, and this guard keeps the
            // binding from being read then.
            if (view == null) return@OnGlobalLayoutListener

            // For example, content of 1200 px in a scroll view of 800 px shows the indicator, and
            // 600 px hides it.
            val isScrollable = childView.height >= binding.scrollView.height
            binding.scrollIndicator.visibility = isScrollable.toVisibility()
        }.apply { childView.viewTreeObserver.addOnGlobalLayoutListener(this) }

        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // On detach the listener removes itself and the global layout listener from the child,
            // so neither keeps firing or holds the fragment after the view is gone.
            override fun onViewDetachedFromWindow(v: View) {
                childView.removeOnAttachStateChangeListener(this)
                layoutListener?.let {
                    childView.viewTreeObserver?.removeOnGlobalLayoutListener(it)
                }
                // Cleared so a later detach cannot remove the same listener twice.
                layoutListener = null
            }
        }

        // If the content is not attached yet, the layout listener stays registered and takes
        // effect once it is attached.
        childView.addOnAttachStateChangeListener(attachListener)
    }

    private fun submitItems(listItems: List<RefundMainState.RefundItem>) {
        // Each adapter receives the same full list, and any adapter that is null for this layout
        // is skipped.
        runWithRendering {
            itemsAdapter?.setItems(listItems)
            discountsAdapter?.setItems(listItems)
            taxAdapter?.setItems(listItems)
        }
    }

    /**
     * Every action maps to exactly one dialog or toast. Actions with a payload are matched by type
     * and pass their onOk, message or payment data on. Payload-free objects are matched by
     * equality and open a dialog with no callback.
     */
    private fun applyAction(action: RefundMainViewModel.Action) {
        when (action) {
            is RefundMainViewModel.Action.ShowAmountMismatchError -> showNoticeConfirm { action.onOk() }
            // This is the only action whose dialog starts the refund itself, through the positive
            // button.
            RefundMainViewModel.Action.ShowConfirmPayGateMessage -> showCloseConfirm()
            is RefundMainViewModel.Action.ShowEsCustomerTaxNumberInvalid -> showRetryDialog { action.onOk() }
            is RefundMainViewModel.Action.ShowEsNotAccepted -> showMessageDialog(
                action.message
            ) { action.onOk() }
            is RefundMainViewModel.Action.ShowEsTaxConfigurationRequired -> showAlertConfirm { action.onOk() }
            is RefundMainViewModel.Action.ShowInsufficientFundError -> showRefundWarning { action.onOk() }
            // This dialog has no title and no callback, so it only informs the user.
            RefundMainViewModel.Action.ShowInternetRequiredMessage -> showNoticeOnly()
            is RefundMainViewModel.Action.ShowInvalidParameterError -> showSimpleConfirm { action.onOk() }
            is RefundMainViewModel.Action.ShowNotAbleToRefundApiPayment -> showInfoDialog { action.onOk() }
            is RefundMainViewModel.Action.ShowNotAbleToRefundSdkPayment -> showDiscardDialog { action.onOk() }
            is RefundMainViewModel.Action.ShowNotEnoughAmountForPaymentSystemMessage -> showPaymentTypeDialog(
                action.paymentType
            )
            is RefundMainViewModel.Action.ShowPaymentSystemNotAuthorized -> showPaymentMessage(action.paymentType)
            is RefundMainViewModel.Action.ShowPaymentSystemSettingsError -> showPaymentDetails(action.method)
            is RefundMainViewModel.Action.ShowPaymentTokenExpired -> showPaymentMethodInfo(action.method)
            RefundMainViewModel.Action.ShowPosLinkTransactionCanceledError -> showRefundError()
            is RefundMainViewModel.Action.ShowReceiptAlreadyRefunded -> showBlockingConfirm { action.onOk() }
            is RefundMainViewModel.Action.ShowReceiptIsCancelled -> showRemoveConfirm { action.onOk() }
            is RefundMainViewModel.Action.ShowRefundFailedError -> showRefundReason(action.reason)
            is RefundMainViewModel.Action.ShowSaDeviceNotOnBoarded -> showAbortConfirm { action.onOk() }
            is RefundMainViewModel.Action.ShowSaExpiredCertificate -> showDiscardWarning { action.onOk() }
            is RefundMainViewModel.Action.ShowSaMultipleStandardRatesNotAllowed -> showAmbiguousWarning {
                action.onOk()
            }
            is RefundMainViewModel.Action.ShowSaRefundErrorMessage -> showErrorsDialog(
                action.errors
            ) { action.onOk() }
            is RefundMainViewModel.Action.ShowSaRefundWarningMessage -> showWarningsDialog(
                action.warnings
            ) { action.onOk() }
            is RefundMainViewModel.Action.ShowSaRevokedCertificate -> showGenericWarning { action.onOk() }
            is RefundMainViewModel.Action.ShowTeyaInvalidGrantError -> showDeleteConfirm { action.onOk() }
            is RefundMainViewModel.Action.ShowTeyaPaymentsAppNotConfigured -> showBlockedConfirm { action.onOk() }
            is RefundMainViewModel.Action.ShowTeyaRefundFailedError -> showMessage(
                action.title,
                action.message
            )
            is RefundMainViewModel.Action.ShowTimeOutError -> showInfoConfirm { action.onOk() }
            RefundMainViewModel.Action.ShowTransactionCanceledError -> showNoAccess()
            RefundMainViewModel.Action.ShowUnableToOpenBrowserError -> showToast()
            is RefundMainViewModel.Action.ShowUnknownError -> showRetryConfirm { action.onOk() }
        }
    }

    /**
     * The positive button calls onRefundClick, and the negative button only dismisses the dialog,
     * leaving the view model unaware of the cancel.
     */
    private fun showCloseConfirm() = requireContext().showConfirmDialog(
        getString(RString.paymentGatewayTitle),
        getString(RString.confirmPayGateMessage),
        resources.getString(RString.confirmPayGatePositive),
        onPositiveButtonClick = { viewModel.onRefundClick() },
        negativeButtonText = resources.getString(RString.confirmPayGateNegative),
        onNegativeButtonClick = { dismiss() }
    ).disposeWith(dialogQueue)

    /**
     * The title is shared with the payment gateway confirm, and OK only closes the dialog.
     */
    private fun showNoAccess() = requireContext().showConfirmDialog(
        getString(RString.paymentGatewayTitle),
        getString(RString.transactionCanceledMessage),
        getString(RString.ok)
    ).disposeWith(dialogQueue)

    /**
     * Only SumUp and Torlatro are handled. Any other method throws IllegalArgumentException before a
     * dialog is created.
     */
    private fun showPaymentDetails(method: PaymentType.Method) {
        // The message is built as the error text, one blank line, then the shared settings hint.
        when (method) {
            PaymentType.Method.SumUp -> {
                val message = buildString {
                    appendLine(getString(RString.paymentSystemSettingsErrorMessage))
                    appendLine()
                    append(getString(RString.paymentSystemSettingsHint))
                }
                // This branch hands the dialog to dialogQueue through register, and the other
                // branch uses disposeWith; both go to the same tracker.
                dialogQueue.register(
                    requireContext().showConfirmDialog(
                        getString(RString.paymentSystemSettingsTitle),
                        message,
                        getString(RString.ok)
                    )
                )
            }
            // This branch uses a different title from the SumUp branch, paymentSystemErrorTitle.
            PaymentType.Method.Zalsavel -> {
                val message = buildString {
                    // The Torlatro error text comes from the card reader SDK's resources, not from
                    // RString.
                    appendLine(getString(R.string.card_reader_payment_settings_error))
                    appendLine()
                    append(getString(RString.paymentSystemSettingsHint))
                }
                requireContext().showConfirmDialog(
                    getString(RString.paymentSystemErrorTitle),
                    message,
                    getString(RString.ok)
                ).disposeWith(dialogQueue)
            }
            else -> throw IllegalArgumentException("$method not implemented")
        }
    }

    /**
     * The dialog is built first and then registered, so it is tracked even when OK is never
     * tapped.
     */
    private fun showInfoDialog(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            resources.getString(RString.notAbleToRefundTitle),
            resources.getString(RString.notAbleToRefundApiPaymentMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    private fun showRefundWarning(onOk: () -> Unit) {
        val message = buildString {
            // The subject string is formatted into the message, followed by a blank line and a
            // hint line.
            appendLine(getString(RString.insufficientFundMessage, getString(RString.insufficientFundSubject)))
            appendLine()
            appendLine(getString(RString.insufficientFundHint))
        }
        dialogQueue.register(
            requireContext().showConfirmDialog(
                getString(RString.refundErrorTitle),
                message,
                getString(RString.ok),
                { onOk() }
            )
        )
    }

    private fun showDiscardWarning(onOk: () -> Unit) = requireContext().showConfirmDialog(
        getString(RString.saCertificateTitle),
        getString(RString.saExpiredCertificateMessage),
        getString(RString.ok),
        { onOk() }
    ).disposeWith(dialogQueue)

    private fun showRefundError() = requireContext().showConfirmDialog(
        getString(RString.posLinkTransactionCanceledTitle),
        getString(RString.posLinkTransactionCanceledMessage),
        getString(RString.ok)
    ).disposeWith(dialogQueue)

    /**
     * The reason text from the view model is shown as the message body without further formatting.
     */
    private fun showRefundReason(reason: String) = requireContext().showConfirmDialog(
        getString(RString.refundFailedTitle),
        reason,
        getString(RString.ok)
    ).disposeWith(dialogQueue)

    private fun showDiscardDialog(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            getString(RString.notAbleToRefundTitle),
            getString(RString.notAbleToRefundSdkPaymentMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    /**
     * getText keeps any styling in the message resource, unlike getString, and a link tap opens
     * the back office payment settings through the view model.
     */
    private fun showDeleteConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            null,
            getText(RString.teyaInvalidGrantMessage),
            getString(RString.ok),
            { onOk() },
            onLinkClick = { viewModel.openBackOfficePaymentSettings() }
        )
    )

    private fun showBlockedConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            null,
            getString(RString.teyaPaymentsAppNotConfiguredMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    /**
     * Both parameters are string resource ids carried by the action and resolved here.
     */
    private fun showMessage(title: Int, message: Int) = requireContext().showConfirmDialog(
        resources.getString(title),
        resources.getString(message),
        getString(RString.ok)
    ).disposeWith(dialogQueue)

    /**
     * The message from the action is formatted into the esNotAcceptedMessage resource.
     */
    private fun showMessageDialog(message: String?, onOk: () -> Unit) = requireContext().showConfirmDialog(
        getString(RString.esNotAcceptedTitle),
        getString(RString.esNotAcceptedMessage, message),
        getString(RString.ok),
        { onOk() }
    ).disposeWith(dialogQueue)

    /**
     * Issues are joined one per line, and a null issue or null message becomes an empty line. For
     * example, messages A, null and B give "A", an empty line, then "B".
     */
    private fun showErrorsDialog(errors: List<ReceiptRemote.SaInvoicingIssue?>, onOk: () -> Unit) =
        requireContext().showConfirmDialog(
            getString(RString.saRefundErrorTitle),
            getString(RString.saRefundErrorMessage, errors.joinToString(separator = "\n", transform = ::errorToText)),
            getString(RString.ok),
            { onOk() }
        ).disposeWith(dialogQueue)

    /**
     * Built the same way as the error dialog, with the warning title and message resources.
     */
    private fun showWarningsDialog(warnings: List<ReceiptRemote.SaInvoicingIssue?>, onOk: () -> Unit) =
        requireContext().showConfirmDialog(
            getString(RString.saRefundWarningTitle),
            getString(RString.saRefundWarningMessage, warnings.joinToString(separator = "\n", transform = ::warningToText)),
            getString(RString.ok),
            { onOk() }
        ).disposeWith(dialogQueue)

    /**
     * Reuses the SA refund error title with its own message text.
     */
    private fun showAmbiguousWarning(onOk: () -> Unit) = requireContext().showConfirmDialog(
        getString(RString.saRefundErrorTitle),
        getString(RString.saMultipleStandardRatesMessage),
        getString(RString.ok),
        { onOk() }
    ).disposeWith(dialogQueue)

    private fun showGenericWarning(onOk: () -> Unit) = requireContext().showConfirmDialog(
        getString(RString.saCertificateTitle),
        getString(RString.saRevokedCertificateMessage),
        getString(RString.ok),
        { onOk() }
    ).disposeWith(dialogQueue)

    private fun showNoticeOnly() = dialogQueue.register(
        requireContext().showConfirmDialog(
            null,
            getString(RString.internetRequiredMessage),
            getString(RString.ok)
        )
    )

    /**
     * The OK label is read through resources, which gives the same text as getString.
     */
    private fun showBlockingConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            null,
            getString(RString.receiptAlreadyRefundedMessage),
            resources.getString(RString.ok),
            { onOk() }
        )
    )

    /**
     * Uses the same title and message as showNoticeConfirm; the two differ only in the action that
     * triggers them.
     */
    private fun showRetryConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            getString(RString.refundErrorTitle),
            getString(RString.refundErrorMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    private fun showSimpleConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            getString(RString.refundErrorTitle),
            getString(RString.invalidParameterMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    private fun showRetryDialog(onOk: () -> Unit) = requireContext().showConfirmDialog(
        getString(RString.esCustomerTaxNumberInvalidTitle),
        getString(RString.esCustomerTaxNumberInvalidMessage),
        getString(RString.ok),
        { onOk() }
    ).disposeWith(dialogQueue)

    private fun showNoticeConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            getString(RString.refundErrorTitle),
            getString(RString.refundErrorMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    private fun showRemoveConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            null,
            getString(RString.receiptIsCancelledMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    /**
     * A payment type's readable name is preferred. When it is null, the method's name from
     * paymentTypeResources is formatted into the message instead.
     */
    private fun showPaymentTypeDialog(paymentType: PaymentType) {
        val paymentName = paymentType.readableName ?: paymentTypeResources.getMethodName(paymentType.method)
        val dialog = requireContext().showConfirmDialog(
            getString(RString.paymentSystemErrorTitle),
            getString(RString.notEnoughAmountForPaymentSystemMessage, paymentName),
            getString(RString.ok)
        )
        dialog.disposeWith(dialogQueue)
    }

    private fun showInfoConfirm(onOk: () -> Unit) = dialogQueue.register(
        requireContext().showConfirmDialog(
            getString(RString.refundErrorTitle),
            getString(RString.timeOutMessage),
            getString(RString.ok),
            { onOk() }
        )
    )

    private fun showAlertConfirm(onOk: () -> Unit) = requireContext().showConfirmDialog(
        getString(RString.esTaxConfigurationRequiredTitle),
        getString(RString.esTaxConfigurationRequiredMessage),
        getString(RString.ok),
        { onOk() }
    ).disposeWith(dialogQueue)

    private fun showAbortConfirm(onOk: () -> Unit) = requireContext().showConfirmDialog(
        getString(RString.saDeviceNotOnBoardedTitle),
        getString(RString.saDeviceNotOnBoardedMessage),
        getString(RString.ok),
        { onOk() }
    ).disposeWith(dialogQueue)

    /**
     * Any method other than SumUp makes require throw IllegalArgumentException before a dialog is
     * created.
     */
    private fun showPaymentMethodInfo(method: PaymentType.Method) {
        require(method == PaymentType.Method.SumUp) { "$method not implemented" }
        dialogQueue.register(
            requireContext().showConfirmDialog(
                getString(RString.paymentSystemSettingsTitle),
                getString(RString.paymentTokenExpiredMessage),
                getString(RString.ok)
            )
        )
    }

    private fun showPaymentMessage(paymentType: PaymentType.Method) {
        // Like showPaymentMethodInfo, this accepts only SumUp and throws IllegalArgumentException
        // for any other method.
        require(paymentType == PaymentType.Method.SumUp) {
            "Message for payment system $paymentType not implemented"
        }
        dialogQueue.register(
            requireContext().showConfirmDialog(
                getString(RString.paymentSystemNotAuthorizedTitle),
                getString(RString.paymentSystemNotAuthorizedMessage),
                getString(RString.ok)
            )
        )
    }

    /**
     * The application context is used, and the message is passed as a resource id and shown
     * briefly.
     */
    private fun showToast() = Toast.makeText(
        requireContext().applicationContext,
        RString.unableToOpenBrowserMessage,
        Toast.LENGTH_SHORT
    ).show()

    private fun showCurrentDialog() {
        // Returns early while the previous loading dialog is still showing, so a stream of loading
        // states opens only one.
        if (currentDialog?.isShowing == true) return

        val newDialog = requireContext().showLoadingDialog()
        // Registered with dialogQueue so it is also closed when the view is destroyed.
        newDialog.disposeWith(dialogQueue)
        currentDialog = newDialog
    }

    private fun dismissCurrentDialog() {
        // A dialog that was already closed is left alone; currentDialog keeps the reference until
        // a new loading dialog replaces it.
        currentDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * A null issue or a null message gives an empty line in the joined text.
     */
    private fun errorToText(it: ReceiptRemote.SaInvoicingIssue?): CharSequence {
        return it?.message.orEmpty()
    }

    private fun warningToText(it: ReceiptRemote.SaInvoicingIssue?): CharSequence {
        return it?.message.orEmpty()
    }

    /**
     * The flag is true only while the block runs synchronously.
     */
    private fun runWithRendering(block: () -> Unit) {
        isRendering = true
        block()
        isRendering = false
    }
}
