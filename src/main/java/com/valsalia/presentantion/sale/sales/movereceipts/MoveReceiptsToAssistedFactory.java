/*
 * Declares how a MoveReceiptsToViewModel is made from SyncOptions supplied at runtime.
 */
package com.valsalia.presentantion.sale.sales.movereceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface MoveReceiptsToAssistedFactory {
  MoveReceiptsToViewModel createViewModel(SaleDestination.SyncOptions syncOptions);
}
