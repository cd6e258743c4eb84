package com.valsalia.presentantion.sale.sales;

/**
 * Content variant with four item callbacks: ticket change, payment start, item added and item
 * removed.
 */
public interface SaleContentListener extends SaleScreenListener {
  void onTicketChanged(ProcessingReceiptItemState value);
  void onPaymentStarted(ProcessingReceiptItemState value);
  void onItemAdded(ProcessingReceiptItemState item);
  void onItemRemoved(ProcessingReceiptItemState item);
}
