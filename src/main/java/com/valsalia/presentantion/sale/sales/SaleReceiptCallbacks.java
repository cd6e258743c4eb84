/*
 * Extends SaleCallbacks with four notifications, for an item or a payment being added or removed,
 * each carrying one SmartRouterProcessingReceiptItemState.
 */
package com.valsalia.presentantion.sale.sales;

public interface SaleReceiptCallbacks extends SaleCallbacks {
    void onItemAdded(SmartRouterProcessingReceiptItemState positionView);

    void onPaymentAdded(SmartRouterProcessingReceiptItemState it);

    void onPaymentRemoved(SmartRouterProcessingReceiptItemState it);

    void onItemRemoved(SmartRouterProcessingReceiptItemState positionView);
}
