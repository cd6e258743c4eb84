/*
 * Decides which sale flow destinations count as final: the ViewCart value is matched by equality
 * and six destination types by instance check. Every other destination is not final.
 */
package app.providers

import com.valsalia.presentantion.sale.flow.SaleDestination

object SaleFlowChecks {

  fun isFinalState(f: SaleDestination) = matchesFinalState(f)

  private fun matchesFinalState(f: SaleDestination) = f == SaleDestination.ViewCart ||
  		                                f is SaleDestination.SelectCustomer ||
  		                                f is SaleDestination.ReceiptDestination.OpenRefunds ||
  		                                f is SaleDestination.OpenSettings ||
  		                                f is SaleDestination.CustomerScan ||
		                                f is SaleDestination.OpenTabs || f is SaleDestination.OpenItem
}
