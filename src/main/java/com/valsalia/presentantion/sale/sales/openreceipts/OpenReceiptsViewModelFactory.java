/*
 * Contract for building an open-receipts view model from a screen destination supplied by the
 * caller.
 */
package com.valsalia.presentantion.sale.sales.openreceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface OpenReceiptsViewModelFactory {
  OpenReceiptsViewModel create(SaleDestination.SetOnline screen);
}
