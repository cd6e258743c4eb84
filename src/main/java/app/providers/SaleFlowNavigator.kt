/*
 * Releases the customer component and resets sale mediators as the sale navigation history
 * changes.
 */
package app.providers

import android.content.Context
import app.customer.di.CustomerComponentHolder
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.sale.flow.SaleDestination

class SaleFlowNavigator(
    context: Context,
) {
    /**
     * The context must implement CustomerComponentHolder; otherwise construction fails with a
     * ClassCastException.
     */
    private val navigationHost = context as CustomerComponentHolder

    fun navigateByHistory(history: List<SaleDestination>) {
        // An empty history also releases, since none() is true for an empty list.
        if (history.none { SaleFlowChecks.isFinalState(it) }) {
            navigationHost.release()
        }
        // reset the mediators of screens that are no longer in the history
        val historyClasses = history.map { it::class }
        // Matches on exact destination classes, so only a Refund2 destination keeps the refund
        // mediator alive.
        if(!historyClasses.contains(SaleDestination.ReceiptDestination.Refund2::class)) {
            MediatorManager.refundMediator.reset()
        }
        if(!historyClasses.contains(SaleDestination.EditFavorites::class)) {
            MediatorManager.favoritesMediator.reset()
        }
    }
}
