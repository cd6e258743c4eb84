/*
 * Declares how a MergeReceiptsToViewModel is made from SyncReceipts options supplied at runtime.
 */
package com.valsalia.presentantion.sale.sales.mergereceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface MergeReceiptsToAssistedFactory {
  MergeReceiptsToViewModel createViewModel(SaleDestination.SyncReceipts syncOptions);
}
