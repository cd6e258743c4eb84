package predefinedtickets

import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.DiscountRepository
import io.reactivex.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * The predefined tickets whose name holds the query (case ignored), in their set order; a blank
 * query keeps every ticket. A new list is sent each time the tickets change.
 */
class ObservePredefinedTicketsByQueryCase(
    private val predefinedTicketRepository: DiscountRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : ObservableUseCase<ObservePredefinedTicketsByQueryCase.Result, String>(threadExecutor, postExecutionThread) {

    data class Result(val results: List<PredefinedTicket>)

    override fun buildUseCaseObservable(params: String): Observable<Result> {
        val query = params.trim()
        return predefinedTicketRepository.observeDiscounts()
            .map { tickets ->
                Result(
                    tickets.filter { query.isEmpty() || it.name.contains(query, ignoreCase = true) }
                        .sortedBy { it.ordering }
                )
            }
            .asObservable()
    }

    /** Stops the observations started through execute. */
    fun cancel() = dispose()
}
