/*
 * Extends SaleScreenListener with one callback for a checked item.
 */
package com.valsalia.presentantion.sale.sales;

public interface SaleSheetListener extends SaleScreenListener {
  void onItemChecked(SmartRouterProcessingReceiptItemState item);
}
