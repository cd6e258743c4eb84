/*
 * Extends SaleScreenListener with a single item-selection callback.
 */
package com.valsalia.presentantion.sale.sales;

public interface SaleDialogListener extends SaleScreenListener {
  void onItemSelected(SmartRouterProcessingReceiptItemState value);
}
