/*
 * Factory contract: the caller supplies TabOptions and receives a SaveReceiptViewModel.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface SaveReceiptViewModelFactory {
  SaveReceiptViewModel create(SaleDestination.TabOptions params);
}
