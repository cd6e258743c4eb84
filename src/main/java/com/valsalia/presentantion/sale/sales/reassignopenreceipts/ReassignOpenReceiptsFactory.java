/*
 * Builds a ReassignOpenReceiptsViewModel from a caller-supplied ReassignOpenReceipts destination.
 */
package com.valsalia.presentantion.sale.sales.reassignopenreceipts;

import com.valsalia.presentantion.sale.flow.SaleDestination;

public interface ReassignOpenReceiptsFactory {
	ReassignOpenReceiptsViewModel create(SaleDestination.ReassignOpenReceipts assistedParam);
}
