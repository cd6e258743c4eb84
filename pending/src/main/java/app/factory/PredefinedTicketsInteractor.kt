/*
 * Produces a live, searchable list of predefined tickets that leaves out every ticket whose id
 * equals the table id of an open receipt. buildUseCaseObservable combines the latest lists from
 * the ticket repository and from the open-receipt stream, so a change on either side reruns the
 * whole chain. Each run filters out opened tickets, searches the rest with the given text through
 * searchWithDefaults, then sorts the result by each ticket's ordering value. Threading is left to
 * the ObservableUseCase base, which receives the executor and the post-execution source.
 */
package app.factory

import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.ProductCategories
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.TaxRepository
import com.valsalia.domain.searchWithDefaults
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.rx2.asObservable
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor

internal open class PredefinedTicketsInteractor(private val receiptRepository: ReceiptRepository,
                                                private val predefinedTicketRepository: TaxRepository,
                                                threadExecutor: TaskExecutor,
                                                postExecutionThread: PermissionSource): ObservableUseCase<ProductCategories, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: String): Observable<ProductCategories> {
        // combineLatest emits nothing until both streams have produced a list; after that every
        // new list from either stream yields a fresh filtered result.
        return Observables.combineLatest(predefinedTicketRepository.observeAll().asObservable(),
                                         receiptRepository.observeOpenReceipts().asObservable()) { predefinedListTicketsItems, openReceiptTickets ->
            excludeOpenReceipts(predefinedListTicketsItems, openReceiptTickets)
        }
            .flatMapSingle RP@ { tickets -> return@RP toTicketItems(param, tickets); }
            .map  { categories -> sortTickets(categories); }
    }

    private fun excludeOpenReceipts(listPredefinedTickets: List<PredefinedTicket>, listOpenReceipts: List<OpenReceipt>): List<PredefinedTicket> {
        // Receipts without a table id are dropped, and the set makes each lookup in the filter
        // cheap. Example: open receipts with table ids 3 and null leave tickets 1, 2 and 4 out of
        // tickets 1 to 4.
        val openedTicketsId = listOpenReceipts.mapNotNull { it.tableId }.toSet()

        return listPredefinedTickets.filterNot{ ticket -> openedTicketsId.contains(ticket.ticketId) }
    }

    private fun getTicketTitle(ticket: PredefinedTicket): String = ticket.name

    private fun getTicketId(ticket: PredefinedTicket): Long = ticket.ticketId

    private fun toTicketItems(pattern: String, tickets: List<PredefinedTicket>): Single<ProductCategories> {
        return tickets.searchWithDefaults(pattern, { getTicketId(it) }, { getTicketTitle(it) })
    }

    private fun sortTickets(categories: ProductCategories): ProductCategories {
        // sortedWith is stable, so tickets with equal ordering keep the order the search produced.
        return categories.copy(categories.items.sortedWith(TicketOrderComparator()))
    }

    class TicketOrderComparator: Comparator<PredefinedTicket> {

        override fun compare(ticket1: PredefinedTicket, ticket2: PredefinedTicket): Int {
            // Ascending by ordering, using compareValues from the standard library.
            return compareValues(ticket1.ordering, ticket2.ordering)
        }
    }

}
