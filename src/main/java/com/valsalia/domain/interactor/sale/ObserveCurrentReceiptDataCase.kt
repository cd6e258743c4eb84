/*
 * Builds one stream of what the current receipt needs: the receipt state with its stock warnings,
 * the dining option list, and whether sale operations are allowed. Each receipt state update
 * starts its own stock-warning lookup. That result is then combined with the other two sources
 * into a Result on every change.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.DiningOption
import com.valsalia.domain.StockWarning
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.items.ObserveSaleOperationsAllowedCase
import com.valsalia.domain.interactor.processor.ProductStockProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import java.util.UUID

class ObserveCurrentReceiptDataCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val diningOptionRepository: DiningOptionRepository,
    private val productStockProcessor: ProductStockProcessor,
    private val saleOperationsAllowedCase: ObserveSaleOperationsAllowedCase,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveCurrentReceiptDataCase.Result>(dispatcher) {

    data class Result(
        val receiptState: ProcessingReceiptState,
        val brivoTra: List<DiningOption>,
        val stockWarnings: Map<UUID, StockWarning>,
        val isSaleOperationsAllowed: Boolean
    )

    // Pairs the latest receipt state with its stock warnings; the warnings stay empty when the state skips the stock check
    private fun observeReceiptStateWithStockWarnings(): Flow<Pair<ProcessingReceiptState, Map<UUID, StockWarning>>> {
        /**
         * flatMapLatest drops the lookup for the previous state when a new state arrives, so
         * warnings are never paired with an older receipt.
         */
        return processingReceiptStateRepository
            .observe()
            .flatMapLatest { state ->
                // A paid sale waiting for the next one has no stock left to check.
                if (state.isFlagged) {
                    flowOf(state to emptyMap<UUID, StockWarning>())
                } else {
                    // The Rx source is bridged with asFlow, and each emission is paired with the
                    // state that started this lookup; until it first emits, this state yields no
                    // pair.
                    productStockProcessor.observeStockWarningIfOnlineAndFeatureEnabledFor(state.receipt.items)
                        .asFlow()
                        .map { stockWarnings -> state to stockWarnings }
                }
            }
    }

    /**
     * combine emits nothing until all three sources have emitted once, then re-emits on any change
     * using the latest value of the other two.
     */
    override fun createFlow(param: Unit): Flow<Result> {
        // A null dining option list becomes an empty one, so brivoTra is never null.
        return combine(
            observeReceiptStateWithStockWarnings(),
            diningOptionRepository.observeAll().map { it.orEmpty() },
            saleOperationsAllowedCase.execute(Unit)
        ) { (receiptState, stockWarnings), brivoTra, isSaleOperationsAllowed ->
            Result(
                receiptState = receiptState,
                brivoTra = brivoTra,
                stockWarnings = stockWarnings,
                isSaleOperationsAllowed = isSaleOperationsAllowed
            )
        }
    }
}
