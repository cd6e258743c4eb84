/*
 * Extends SaleScreenListener with four callbacks, for ticket changes, payment start, and item
 * addition and removal, each taking a SmartRouterProcessingReceiptItemState.
 */
package com.valsalia.presentantion.sale.sales;

public interface SaleContentListener extends SaleScreenListener {
  void onTicketChanged(SmartRouterProcessingReceiptItemState value);
  void onPaymentStarted(SmartRouterProcessingReceiptItemState value);
  void onItemAdded(SmartRouterProcessingReceiptItemState item);
  void onItemRemoved(SmartRouterProcessingReceiptItemState item);
}
