/*
 * Steers the sale flow while a receipt item is being edited, turning each callback into a router
 * move (goTo or goBack) or a call to finishChain. onEditItem and onResume share previousState:
 * onEditItem saves the router's current destination before opening search, and onResume later
 * returns to it. release looks at the router's current key to choose which unset use case to run.
 * The use case reports back through private callbacks, which either end the chain or go back
 * depending on the resulting state.
 */
package com.valsalia.presentantion.sale.sales

import analytics.AnalyticsHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import timber.log.Timber

internal class ProcessingItemEditPresenter(
    private val unsetProcessingReceiptItemCase: UnsetProcessingReceiptItemCase,
    private val unsetProcessingReceiptItemVariationCase: UnsetProcessingReceiptItemVariationCase,
    private val router: SaleDorviVo,
    finishChain: () -> Unit
) : FinishChainPresenter(finishChain) {

    // Destination to return to once item editing is left
    private var previousState: SaleDestination = SaleDestination.ClearCart()

    /**
     * Until onEditItem has run, previousState still holds its ClearCart default, so resuming
     * before any edit navigates there.
     */
    override fun onResume() {
        router.goTo(previousState)
    }

    override fun onItemSelected(processingReceiptItemState: SmartRouterProcessingReceiptItemState) {
        router.goBack()
    }

    override fun onItemAdded(processingReceiptItemState: SmartRouterProcessingReceiptItemState) {
        router.goTo(SaleDestination.OpenReturns())
    }

    /**
     * Removing the item ends the whole chain instead of moving within it.
     */
    override fun onItemRemoved(processingReceiptItemState: SmartRouterProcessingReceiptItemState) {
        finishChain()
    }

    override fun onItemChecked(processingReceiptItemState: SmartRouterProcessingReceiptItemState) {
        router.goBack()
    }

    override fun onTicketChanged(processingReceiptItemState: SmartRouterProcessingReceiptItemState) {
        router.goTo(SaleDestination.CloseDrawer())
    }

    override fun onEditItem(processingReceiptItemState: SmartRouterProcessingReceiptItemState) {
        processingReceiptItemState.apply {
            // An item that still needs price, quantity or general input makes fail() throw
            // IllegalStateException, so only fully specified items can be edited; the when has no
            // else, so when no flag is set execution simply continues.
            when {
                needPrice -> fail()
                needQuantity -> fail()
                needGeneral -> fail()
            }

            // Saved so that onResume can navigate back to where editing began.
            previousState = router.currentKey as SaleDestination

            AnalyticsHub.emit(AnalyticsEvent.EDIT_ITEM_IN_TICKET_DIALOG)
            router.goTo(SaleDestination.OpenSearch())
        }
    }

    override fun onPaymentStarted(processingReceiptItemState: SmartRouterProcessingReceiptItemState) {
        processingReceiptItemState.apply {
            // Both flags must be true: an item with variations but no pending price, or a pending
            // price and no variations, causes no navigation.
            val shouldRoute = hasVariations && needPrice
            if (shouldRoute) {
                router.goTo(SaleDestination.CloseDrawer())
            }
        }
    }

    override fun release() {
        // The current destination decides the cleanup: search unsets the whole item, the drawer
        // unsets only its variation, and any other destination just goes back. Results arrive
        // asynchronously through the callbacks below.
        when {
            router.currentKey is SaleDestination.OpenSearch ->
                unsetProcessingReceiptItemCase.execute(
                    Unit,
                    onError = ::logUnsetItemError,
                    onSuccess = ::onUnsetItemResult
                )
            router.currentKey is SaleDestination.CloseDrawer ->
                unsetProcessingReceiptItemVariationCase.execute(
                    Unit,
                    onError = ::logUnsetVariationError,
                    onSuccess = ::onUnsetVariationResult
                )
            else -> {
                router.goBack()
            }
        }
    }

    private fun logUnsetItemError(error: Throwable) {
        Timber.e(error)
    }

    private fun onUnsetItemResult(state: ProcessingReceiptState) {
        // Success alone is not enough; the chain ends only when the use case has actually cleared
        // the processing item, otherwise the flow stays where it is.
        if (state.processingItem == null) {
            finishChain()
        } else {
            Timber.d("Cannot unset processing receipt item")
        }
    }

    private fun logUnsetVariationError(error: Throwable) {
        Timber.e(error)
    }

    private fun onUnsetVariationResult(state: ProcessingReceiptState) {
        // Going back happens only when no variation is still pending on the processing item.
        if (state.canUnset()) {
            router.goBack()
        } else {
            Timber.d("Cannot unset processing receipt item variation")
        }
    }
}
