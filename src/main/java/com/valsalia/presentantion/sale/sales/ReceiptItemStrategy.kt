package com.valsalia.presentantion.sale.sales

import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.ReceiptItemType
import timber.log.Timber

/**
 * A step plan for one receipt item, driven by the smart router's screen events: the price dialog's
 * OK, the quantity sheet's OK and the item screen's price, quantity, variant and save taps come in
 * as the sale listeners' calls and are turned into the plan's steps.
 */
internal abstract class ReceiptItemStrategy(finishChain: () -> Unit) : FinishChainPresenter(finishChain) {

    abstract fun onStart(processingReceiptItemState: ProcessingReceiptItemState)
    abstract fun onNext(processingReceiptItemState: ProcessingReceiptItemState)
    abstract fun onBack()
    abstract fun onPriceRequested(processingReceiptItemState: ProcessingReceiptItemState)
    abstract fun onPriceSubmitted(processingReceiptItemState: ProcessingReceiptItemState)
    abstract fun onQuantityRequested(processingReceiptItemState: ProcessingReceiptItemState)
    abstract fun onOptionRequested(processingReceiptItemState: ProcessingReceiptItemState)
    abstract fun onFinished(processingReceiptItemState: ProcessingReceiptItemState)
    abstract fun onReset()

    override fun onEditItem(processingReceiptItemState: SmartRouterProcessingReceiptItemState) = onStart(processingReceiptItemState)

    /** The price dialog's OK: on to the next planned screen. */
    override fun onItemSelected(value: SmartRouterProcessingReceiptItemState) = onNext(value)

    /** The quantity sheet's OK: the options screen if planned, else done. */
    override fun onItemChecked(item: SmartRouterProcessingReceiptItemState) = onOptionRequested(item)

    /** A price tap on the item screen. */
    override fun onTicketChanged(value: SmartRouterProcessingReceiptItemState) = onPriceRequested(value)

    /** A variant picked on the item screen; a free-price variant asks for its price. */
    override fun onPaymentStarted(value: SmartRouterProcessingReceiptItemState) {
        if (value.needPrice) onPriceSubmitted(value)
    }

    /** A quantity tap on the item screen. */
    override fun onItemAdded(item: SmartRouterProcessingReceiptItemState) = onQuantityRequested(item)

    /** The item screen saved the line. */
    override fun onItemRemoved(item: SmartRouterProcessingReceiptItemState) = onFinished(item)

    /** Back or cancel on the current screen. */
    override fun release() = onBack()

    /** The chain ends: back to where it began. */
    override fun onResume() = onReset()

    protected fun navigate(router: SaleRouter, screen: Any) = router.goTo(screen)

    protected fun isVariationUnset(state: ProcessingReceiptState): Boolean = state.canUnset()

    protected fun reportMissingVariation() {
        Timber.e(IllegalStateException("Screen requested outside the item's plan"))
    }
}

/** The screen events carry the smart router's item state. */
typealias ProcessingReceiptItemState = SmartRouterProcessingReceiptItemState

internal val SmartRouterProcessingReceiptItemState.isPriceRequired: Boolean get() = needPrice
internal val SmartRouterProcessingReceiptItemState.isQuantityRequired: Boolean get() = needQuantity
internal val SmartRouterProcessingReceiptItemState.hasOptions: Boolean get() = needGeneral
/** A variant still to be chosen moves the price after the options screen. */
internal val SmartRouterProcessingReceiptItemState.isPriceDeferred: Boolean get() = needVariation
/** Lines already on a saved ticket keep their price. */
internal val SmartRouterProcessingReceiptItemState.isPriceEditable: Boolean get() = receiptItemType != ReceiptItemType.OPEN
