/*
 * Streams the current receipt state together with a flag for whether a shift counts as open. An
 * inner combine derives the flag from the shift totals and the use-shift setting. The outer
 * combine pairs that flag with each receipt state update.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UseShiftHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveCustomerButtonDataCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val currentShiftRepository: ShiftPaymentRepository,
    private val useShiftHolder: UseShiftHolder,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveCustomerButtonDataCase.Result>(dispatcher) {

    data class Result(
        val receiptState: ProcessingReceiptState,
        val isShiftOpen: Boolean
    )

    override fun createFlow(param: Unit): Flow<Result> {
        /**
         * Nothing is emitted until the receipt state, the totals and the use-shift setting have
         * each emitted once. The flag is true whenever shifts are not in use; otherwise it is true
         * only with non-null totals. For example, isUseShift true with null totals gives false.
         */
        return combine(
            processingReceiptStateRepository.observe(),
            combine(
                currentShiftRepository.observeTotals(),
                useShiftHolder.observeIsUseShift()
            ) { openShift, isUseShift ->
                !isUseShift || openShift != null
            }
        ) { state, isOpen ->
            Result(state, isOpen)
        }
    }
}
