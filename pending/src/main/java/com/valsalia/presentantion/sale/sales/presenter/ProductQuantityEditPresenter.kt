/*
 * Drives the quantity edit screen for a receipt item. It observes the processing receipt item, and
 * the first emission after a reset captures the item type, the fractional flag and the quantity;
 * later emissions only refresh the view. saveItem sends the edited quantity to one of two use
 * cases, chosen by item type. On success the mapped receipt is passed to the router and the edit
 * state is reset, so the next observed item is captured afresh. onClose resets the same state and
 * navigates back.
 */
package com.valsalia.presentantion.sale.sales.presenter

import base.BasePresenter
import com.valsalia.domain.interactor.UseCaseObserver
import com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.flow2.BackEnabledScreen
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.model.ReceiptItemType
import com.valsalia.presentantion.sale.sales.view.ProductQuantityEditView
import com.valsalia.presentantion.sale.sales.ReceiptItemMapper
import com.valsalia.presentantion.sale.sales.SalesRouter
import logging.ErrorHandlers
import mapper.ReceiptItemTypeMapper

class ProductQuantityEditPresenter(
    private val router: SalesRouter,
    private val changeProcessingReceiptItemQuantityAndTryToAddItIntoReceipt: ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase,
    private val changeProcessingReceiptItemQuantity: ChangeProcessingReceiptItemQuantityCase,
    private val getProcessingReceiptItem: GetProcessingReceiptItemStateCase,
    private val saleDorviVo: SaleDorviVo
) : BasePresenter<ProductQuantityEditView>() {

    private var quantityFractional: Boolean = false

    /**
     * Working quantity that is shown in the view and sent on save; clearEditState sets it back to
     * 0.
     */
    var quantity: Long = 0L

    /**
     * UNDEFINED marks that the next observed item should overwrite the edit state; NEW and UNSAVED
     * each select a save path.
     */
    var itemType: ReceiptItemType = ReceiptItemType.UNDEFINED

    override fun subscribeToState() {
        getProcessingReceiptItem.observe(
            Unit,
            { error -> ErrorHandlers.logger.logError(error) },
            {
                // Emissions without a value are skipped and leave the view as it was.
                val item = it.valueOrNull() ?: return@observe
                // Values are copied only after a reset, so later emissions do not overwrite a
                // quantity the user has already changed.
                if (itemType == ReceiptItemType.UNDEFINED) {
                    itemType = ReceiptItemTypeMapper.map(item.receiptItem())
                    quantityFractional = item.receiptItem().isFractionalQuantity()
                    quantity = item.receiptItem().quantity()
                }
                view()?.setQuantity(quantity)
                view()?.setTitle(item.receiptItem().name())
                // Checks the second-to-last screen of the current flow. For example, with screens
                // [A, B, C], BACK is chosen when B is a BackEnabledScreen, and CLOSE otherwise.
                view()?.setButtonMode(
                    if (saleDorviVo.currentFlow().screens().dropLast(1).last() is BackEnabledScreen)
                        ProductQuantityEditPresenter.ChangeableButtonMode.BACK
                    else ProductQuantityEditPresenter.ChangeableButtonMode.CLOSE
                )
            }
        )
    }

    override fun unsubscribe() {
        // Ends the observation started in subscribeToState.
        getProcessingReceiptItem.dispose()
    }

    fun onClose() {
        // Resetting before navigating makes a later subscription read the item's values again.
        clearEditState()
        router.goBack()
    }

    fun saveItem() {
        // A NEW item goes through the use case that also tries to add it to the receipt, while an
        // UNSAVED item only has its quantity changed. UNDEFINED, before the first emission or
        // after a reset, is only logged.
        when (itemType) {
            ReceiptItemType.NEW -> changeProcessingReceiptItemQuantityAndTryToAddItIntoReceipt.execute(
                NewItemSubscriber(), quantity
            )
            ReceiptItemType.UNSAVED -> changeProcessingReceiptItemQuantity.execute(
                UnsavedItemSubscriber(), quantity
            )
            else -> ErrorHandlers.logger.logMessage("Wrong ReceiptItemType")
        }
    }

    private fun clearEditState() {
        itemType = ReceiptItemType.UNDEFINED
        quantity = 0L
    }

    private inner class NewItemSubscriber : UseCaseObserver() {
        /**
         * Casts the result to ProcessingReceiptState, so any other result type throws
         * ClassCastException.
         */
        override fun onSuccess(receiptState: Any) {
            handleReceiptState(receiptState as ProcessingReceiptState)
        }

        /**
         * Unlike success, an error keeps the edit state, so the same quantity can be saved again.
         */
        override fun onError(e: Throwable) {
            ErrorHandlers.logger.logError(e)
            super.onError(e)
        }

        fun handleReceiptState(receiptState: ProcessingReceiptState) {
            itemType = ReceiptItemType.UNDEFINED
            // The router receives the receipt mapped from the returned state before the edit
            // fields are cleared.
            router.updateReceipt(
                ReceiptItemMapper.toReceiptModel(
                    receiptState
                )
            )
            clearEditState()
        }
    }

    private inner class UnsavedItemSubscriber : UseCaseObserver() {
        override fun onSuccess(receiptState: Any) {
            handleReceiptState(receiptState as ProcessingReceiptState)
        }

        /**
         * Errors for unsaved items are logged, then passed to the base observer, and edit state is kept.
         */
        override fun onError(e: Throwable) {
            ErrorHandlers.logger.logError(e)
            super.onError(e)
        }

        fun handleReceiptState(receiptState: ProcessingReceiptState) {
            itemType = ReceiptItemType.UNDEFINED
            router.updateReceipt(
                ReceiptItemMapper.toReceiptModel(
                    receiptState
                )
            )
            clearEditState()
        }
    }

    /**
     * Mode passed to the view, chosen in subscribeToState from the flow's screens.
     */
    enum class ChangeableButtonMode {
        BACK, CLOSE
    }
}
