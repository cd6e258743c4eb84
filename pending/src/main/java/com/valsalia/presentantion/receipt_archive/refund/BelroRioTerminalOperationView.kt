/*
 * A custom LinearLayout that serves as the view for a terminal-operation screen, with its
 * presenter choosing which step to show. The presenter calls the show* methods, and each one
 * clears the container and inflates a different step layout into it. The back button and the
 * amount label belong to the outer binding, so they stay in place while only the container content
 * changes. Injection runs in init, the presenter attaches when the view enters the window, and it
 * detaches when the view leaves.
 */
package com.valsalia.presentantion.receipt_archive.refund

import resources.LayoutResIds
import resources.StringResIds
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.visibilityOf
import databinding.ReceiptArchiveTerminalOperationBinding
import databinding.TerminalLinkBinding
import javax.inject.Inject
import views.TerminalOperationView
import presenters.TerminalOperationPresenter
import com.valsalia.domain.service.FormatterParser

class BelroRioTerminalOperationView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TerminalOperationView {

    /**
     * Receives this view on attach and drives every show* call from then on.
     */
    @Inject
    lateinit var presenter: TerminalOperationPresenter
    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Disposed when the view leaves the window.
     */
    private val subscriptions = DialogDisposer()
    /**
     * attachToParent is true, so the layout's views become children of this LinearLayout and stay
     * there for the view's lifetime.
     */
    private val binding = ReceiptArchiveTerminalOperationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs before any click can arrive, because the listener below reads the lateinit presenter,
     * which would throw if it were still unset.
     */
    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)

        binding.backButton.setOnClickListener { onBackButtonClick() }
    }

    private fun onBackButtonClick() = presenter.onBackClick()

    /**
     * Clears the container before inflating, so each call replaces the previous step's views
     * instead of stacking them.
     */
    private fun showLayout(layoutId: Int) {
        // Skips the immediate layout request, but the inflate below adds views, and adding views
        // requests layout anyway.
        binding.container.removeAllViewsInLayout()

        val inflater = LayoutInflater.from(context)
        inflater.inflate(layoutId, binding.container, true)
    }

    override fun showPaymentLayout() = showLayout(LayoutResIds.terminal_operation_payment)

    override fun showReceiptLayout() = showLayout(LayoutResIds.terminal_operation_receipt)

    override fun showRefundLayout() = showLayout(LayoutResIds.terminal_operation_refund)

    override fun showCashLayout() = showLayout(LayoutResIds.terminal_operation_cash)

    override fun showCardLayout() = showLayout(LayoutResIds.terminal_operation_card)

    override fun showTransferLayout() = showLayout(LayoutResIds.terminal_operation_transfer)

    /**
     * Error and retry inflate the same resource, so both steps look identical here.
     */
    override fun showErrorLayout() = showLayout(LayoutResIds.terminal_operation_error_layout)

    override fun showProgressLayout() = showLayout(LayoutResIds.terminal_operation_progress)

    override fun showRetryLayout() = showLayout(LayoutResIds.terminal_operation_error_layout)

    /**
     * formatterParser formats the amount first, and the result is then inserted into the string
     * template.
     */
    override fun showAmount(amount: Long) {
        binding.amountText.text = context.getString(StringResIds.terminal_operation_amount, formatterParser.formatAmount(amount))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Called after super, so the view is already in a window when the presenter begins pushing
        // state.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Detaches the presenter before super tears the view down, so the presenter stops calling
        // in first.
        presenter.detachView(this)
        subscriptions.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Uses the same replace pattern as showLayout, but keeps the binding so that
     * LinkMovementMethod can be set and links in linkText respond to taps.
     */
    override fun showLinkLayout() {
        binding.container.removeAllViewsInLayout()

        val inflater = LayoutInflater.from(context)
        val linkBinding = TerminalLinkBinding.inflate(inflater, binding.container, true)
        linkBinding.linkText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setVisibilityButtonBack(visible: Boolean) {
        // Only the back button changes visibility, and the container content is left as it is.
        binding.backButton.visibility = visibilityOf(visible)
    }

    override fun showEmptyLayout() = showLayout(LayoutResIds.terminal_operation_empty_layout)
}
