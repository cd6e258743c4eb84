package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asObservable

class ObserveProcessingReceiptStateCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val profileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<ObserveProcessingReceiptStateCase.Response, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Nothing is emitted until all three flows have emitted once; after that, a change in any of
     * them emits a new Response.
     */
    override fun buildUseCaseObservable(param: Unit): Observable<Response> =
        combine(
            flow = processingReceiptStateRepository.observeState(),
            flow2 = profileRepository.observeCurrencyCode(),
            flow3 = profileRepository.observeOwnerEmail(),
            transform = { processingReceiptState, openReceiptEnabled, predefinedTicketEnabled ->
                Response(processingReceiptState, openReceiptEnabled, predefinedTicketEnabled)
            }
        ).asObservable()

    data class Response(
        val processingReceiptState: ProcessingReceiptState,
        val openReceiptEnabled: Boolean,
        val predefinedTicketEnabled: Boolean
    ) {
        // These values are computed once when the Response is built, from the state it holds.
        val fiscalIntegrationEnabled = processingReceiptState.receipt.isFiscalIntegrationEnabled
        val cashRoundingEnabled = processingReceiptState.isCashRoundingEnabled
        // False only when cash rounding is off and fiscal integration is on.
        val skipFiscalCheck = processingReceiptState.isCashRoundingEnabled || !fiscalIntegrationEnabled
        val roundingRequired = processingReceiptState.isCashRoundingEnabled
    }
}
