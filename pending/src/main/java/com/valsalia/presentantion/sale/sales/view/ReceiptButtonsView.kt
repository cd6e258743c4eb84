/*
 * Shows the receipt's charge and open-ticket buttons and the final amount, and acts as the passive
 * side of a presenter pair. Clicks go to the injected ReceiptButtonsPresenter, which calls back
 * through the ReceiptButtonsContract methods to set texts, enabled states and visibility, or to
 * open a confirmation dialog. The presenter is bound only between onAttachedToWindow and
 * onDetachedFromWindow. Every dialog is shown through DialogFactory with the shared disposables
 * holder, which is disposed on detach.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.ViewUtils
import contracts.ReceiptButtonsContract
import res.StringResIds
import presenters.ReceiptButtonsPresenter
import databinding.ReceiptButtonsBinding
import domain.StockReason
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject

class ReceiptButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ReceiptButtonsContract {

    private val binding = ReceiptButtonsBinding.inflate(LayoutInflater.from(context), this)

    @Inject
    lateinit var presenter: ReceiptButtonsPresenter

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Shared by both dialog paths; it is handed to every DialogFactory.show call and disposed in
     * onDetachedFromWindow.
     */
    private val disposables = DialogDisposer()

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        binding.chargeButton.setAnimation(null)
        binding.chargeButton.setOnClickListener { onChargeClick() }
        binding.openTicketButton.setOnClickListener { onOpenTicketClick() }
    }

    private fun onChargeClick() {
        // If the background is a RippleDrawable, its ripple is hidden before the presenter handles
        // the click. Any other background is left alone.
        binding.chargeButton.background?.let { (it as? RippleDrawable)?.setVisible(false, true) }
        presenter.onChargeClick()
    }

    private fun onOpenTicketClick() {
        presenter.onOpenTicketClick()
    }

    // region Open ticket

    override fun showOpenTicketDialog() {
        // The cancel button is a no-op, and the confirm button tells the presenter. The dialog
        // itself is not used by either handler.
        val dialog = DialogFactory.create(
            context,
            context.getString(StringResIds.openTicketDialogTitle),
            context.getString(StringResIds.openTicketDialogMessage),
            context.getString(StringResIds.cancel),
            { dialog -> ignoreDialogClick(dialog) },
            context.getString(StringResIds.openTicketDialogConfirm),
            { dialog -> onTicketDialogConfirmed(dialog) }
        )
        DialogFactory.show(dialog, disposables)
    }

    /**
     * A no-op handler so that the cancel button still has a listener.
     */
    private fun ignoreDialogClick(dialog: DialogInterface) = Unit

    private fun onTicketDialogConfirmed(dialog: DialogInterface) {
        presenter.onTicketDialogConfirmed()
    }

    override fun setOpenTicketTextDefault() {
        binding.openTicketButton.text = resources.getString(StringResIds.openTicketDefault)
    }

    override fun setOpenTicketTextAlternate() {
        binding.openTicketButton.text = resources.getString(StringResIds.openTicketAlternate)
    }

    //endregion

    //region Lifecycle methods

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Unbinds the presenter first, then disposes the dialogs registered through
        // DialogFactory.show, and only then lets the base class finish detaching.
        presenter.detachView(this)
        disposables.dispose()
        super.onDetachedFromWindow()
    }

    //endregion

    //region Setters

    override fun setIsChargeButtonEnabled(isEnabled: Boolean) {
        // Enabling covers the button and, when the button is a ViewGroup, each of its direct
        // children, so the inner views follow its enabled state. Deeper descendants are not
        // touched.
        binding.chargeButton.isEnabled = isEnabled
        val chargeButton = binding.chargeButton
        if (chargeButton is ViewGroup) {
            for (v in (0 until chargeButton.childCount).map { binding.chargeButton.getChildAt(it) }) {
                v.isEnabled = isEnabled
            }
        }
    }

    override fun setIsOpenTicketButtonEnabled(isEnabled: Boolean) {
        binding.openTicketButton.isEnabled = isEnabled
    }

    override fun setReceiptFinalAmount(receiptFinalAmount: Long) {
        // amountText is nullable in the binding, and when it is absent nothing is shown. The Long
        // amount is turned into text only by formatterParser.formatAmount.
        binding.amountText?.text = formatterParser.formatAmount(receiptFinalAmount)
    }

    override fun setOpenTicketButtonVisible(isVisibility: Boolean) {
        binding.openTicketButton.visibility = ViewUtils.toVisibility(isVisibility)
    }

    //endregion

    //region Stock warning

    override fun showStockWarning(
        state: ReceiptButtonsContract.StockWarning,
        onCancelClick: () -> Unit,
        onContinueClick: () -> Unit
    ) {
        // For an Issue, OUT_OF_STOCK and INSUFFICIENT_STOCK each format state.amount into their
        // own message. Any Other state gets the generic message with no amount. The inner when is
        // used as an expression, so a new StockReason value will not compile until it is handled
        // here.
        val text = when (state) {
            is ReceiptButtonsContract.StockWarning.Issue -> {
                when (state.reason) {
                    StockReason.OUT_OF_STOCK ->
                        String.format(context.getString(StringResIds.outOfStockMessage), state.amount)
                    StockReason.INSUFFICIENT_STOCK ->
                        String.format(context.getString(StringResIds.insufficientStockMessage), state.amount)
                }
            }
            is ReceiptButtonsContract.StockWarning.Other ->
                context.getString(StringResIds.stockWarningMessage)
        }
        // Cancel runs onCancelClick and Continue runs onContinueClick. The helpers below ignore
        // their DialogInterface argument.
        val dialog = DialogFactory.create(
            context,
            context.getString(StringResIds.stockWarningTitle),
            text,
            context.getString(StringResIds.cancel),
            { dialog -> runCancelCallback(onCancelClick, dialog) },
            context.getString(StringResIds.continueLabel),
            { runContinueCallback(onContinueClick, it) }
        )
        DialogFactory.show(dialog, disposables)
    }

    private fun runCancelCallback(callback: () -> Unit, dialog: DialogInterface) = callback.invoke()

    private fun runContinueCallback(callback: () -> Unit, dialog: DialogInterface) = callback.invoke()

    //endregion
}
