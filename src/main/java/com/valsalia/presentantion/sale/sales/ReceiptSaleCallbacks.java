/*
 * Extends SaleCallbacks, adding attachView for a single SmartRouterProcessingReceiptItemState.
 */
package com.valsalia.presentantion.sale.sales;

public interface ReceiptSaleCallbacks extends SaleCallbacks {
    void attachView(SmartRouterProcessingReceiptItemState positionView);
}
