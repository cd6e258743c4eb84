/*
 * Factory contract: the caller supplies TabSettings and receives a SavePredefinedTicketViewModel.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface SavePredefinedTicketViewModelFactory {
  SavePredefinedTicketViewModel create(SaleDestination.TabSettings params);
}
