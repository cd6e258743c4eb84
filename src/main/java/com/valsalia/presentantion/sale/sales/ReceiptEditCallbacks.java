/*
 * Extends SaleCallbacks, adding bindView for a single SmartRouterProcessingReceiptItemState.
 */
package com.valsalia.presentantion.sale.sales;

public interface ReceiptEditCallbacks extends SaleCallbacks {
    void bindView(SmartRouterProcessingReceiptItemState positionView);
}
