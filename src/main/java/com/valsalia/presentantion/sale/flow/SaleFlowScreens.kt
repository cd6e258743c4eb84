package com.valsalia.presentantion.sale.flow

import android.os.Parcelable
import com.valsalia.presentantion.flow2.FlowCallback
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Sale-flow keys that the view models route to and that [SaleDestination] has no own entry for.
 * They are destinations of the same router, so the dispatcher sees them like any other key.
 */
sealed class SaleFlowScreens : SaleDestination() {

    /** The sale screen itself (products and receipt). */
    class Main : SaleFlowScreens()
    class Sales : SaleFlowScreens()
    class Search : SaleFlowScreens(), FlowCallback
    class AddItem : SaleFlowScreens(), FlowCallback

    /** Back to the sale screen; [refresh] reloads the current receipt on arrival. */
    class SaleMainStep(val refresh: Boolean = false) : SaleFlowScreens()
    class SaleMainStepWithRefresh : SaleFlowScreens()

    /** Closes the open overlay and returns to the sale screen. */
    object DismissEvent : SaleFlowScreens()
    class CloseShiftEvent : SaleFlowScreens()
    class OpenShiftEvent : SaleFlowScreens()
    class OpenShift : SaleFlowScreens()

    class ItemOptions : SaleFlowScreens(), FlowCallback
    class Modify : SaleFlowScreens(), FlowCallback
    class Price : SaleFlowScreens(), FlowCallback
    class Quantity : SaleFlowScreens(), FlowCallback
    data class DiscountDetails(val discountId: Long) : SaleFlowScreens(), FlowCallback

    class BarcodeScanEvent(val isSearch: Boolean) : SaleFlowScreens(), FlowCallback
    class CustomerNotFoundEvent : SaleFlowScreens(), FlowCallback
    data class CustomerCreateDestination(val customerId: Long) : SaleFlowScreens(), FlowCallback
    data class CartScreen(val customerId: Long) : SaleFlowScreens(), FlowCallback
    class ViewScreen : SaleFlowScreens(), FlowCallback

    sealed class PurchaseDestinations : SaleFlowScreens() {
        object ViewPurchasesDestination : PurchaseDestinations(), FlowCallback
    }

    class ReceiptStep : SaleFlowScreens(), FlowCallback
    class ReceiptSavedStep : SaleFlowScreens(), FlowCallback
    class ReceiptListStep(val refresh: Boolean) : SaleFlowScreens(), FlowCallback

    /** Saving a ticket under a free name ([receiptId] set when a split part is saved). */
    @Parcelize
    data class ProcessingReceiptStep(
            val receiptId: UUID?,
            val isPrintBill: Boolean,
            val isProcessingNew: Boolean,
            val isProcessingEditing: Boolean,
            val canGoBack: Boolean = false
    ) : SaleFlowScreens(), FlowCallback, Parcelable

    /** Saving a ticket under a predefined name. */
    @Parcelize
    data class OpenReceiptStep(
            val splitReceiptId: UUID?,
            val isPrintBill: Boolean,
            val isProcessingReceipt: Boolean,
            val isEditReceipt: Boolean
    ) : SaleFlowScreens(), FlowCallback, Parcelable
}
