/*
 * Contract that builds a SavePredefinedTicketViewModel from a SaleDestination.TabSettings value.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface SavePredefinedTicketViewModelProvider {
  SavePredefinedTicketViewModel createViewModel(SaleDestination.TabSettings tabSettings);
}
