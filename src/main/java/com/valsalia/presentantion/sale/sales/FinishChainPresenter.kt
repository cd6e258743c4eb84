/*
 * Base type for sale-flow presenters that handle sheet, dialog and content callbacks and can end
 * the flow through the supplied finishChain callback.
 */
package com.valsalia.presentantion.sale.sales

abstract class FinishChainPresenter(val finishChain: () -> Unit) : SaleSheetListener, SaleDialogListener, SaleContentListener {
    abstract fun onResume()
    abstract fun onEditItem(processingReceiptItemState: SmartRouterProcessingReceiptItemState)
}
