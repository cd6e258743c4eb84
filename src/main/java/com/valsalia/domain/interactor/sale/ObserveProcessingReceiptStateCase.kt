/*
 * Merges the observed processing receipt state with the owner profile into a Response. The
 * Response carries the profile's open-receipt and predefined-ticket switches and flags derived
 * from the receipt state. Null profile emissions are dropped, so no Response appears while the
 * profile is missing.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable

class ObserveProcessingReceiptStateCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val profileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<ObserveProcessingReceiptStateCase.Response, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Nothing is emitted until both flows have emitted once; after that, a change in either of
     * them emits a new Response.
     */
    override fun buildUseCaseObservable(param: Unit): Observable<Response> =
        combine(
            flow = processingReceiptStateRepository.observe(),
            flow2 = profileRepository.observeOwnerProfile().filterNotNull(),
            transform = { processingReceiptState, profile ->
                Response(processingReceiptState, profile.useOpenReceipts, profile.usePredefinedTickets)
            }
        ).asObservable()

    /**
     * The derived flags are class-body properties, so they are computed once at construction and
     * are left out of equals, hashCode, copy and toString.
     */
    data class Response(
        val processingReceiptState: ProcessingReceiptState,
        val openReceiptEnabled: Boolean,
        val predefinedTicketEnabled: Boolean
    ) {
        val fiscalIntegrationEnabled = processingReceiptState.paymentsState.fiscalIntegration != OwnerProfile.FiscalIntegration.NONE
        val cashRoundingEnabled = processingReceiptState.isCashRoundingEnabled
        // True when cash rounding is on or no fiscal integration is set; for example, rounding off
        // with a non-NONE integration gives false.
        val skipFiscalCheck = processingReceiptState.isCashRoundingEnabled || !fiscalIntegrationEnabled
        // Reads the same flag as cashRoundingEnabled, so the two always hold the same value.
        val roundingRequired = processingReceiptState.isCashRoundingEnabled
    }
}
