/*
 * Contract that builds a SaveReceiptViewModel from a SaleDestination.TabOptions value.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface SaveReceiptViewModelProvider {
  SaveReceiptViewModel createViewModel(SaleDestination.TabOptions tabOptions);
}
