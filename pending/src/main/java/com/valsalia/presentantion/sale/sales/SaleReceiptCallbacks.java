package com.valsalia.presentantion.sale.sales;

/**
 * Items and payments each get an add hook and a remove hook, all receiving the same state type.
 */
public interface SaleReceiptCallbacks extends SaleCallbacks {
    void onItemAdded(ProcessingReceiptItemState positionView);

    void onPaymentAdded(ProcessingReceiptItemState it);

    void onPaymentRemoved(ProcessingReceiptItemState it);

    void onItemRemoved(ProcessingReceiptItemState positionView);
}
