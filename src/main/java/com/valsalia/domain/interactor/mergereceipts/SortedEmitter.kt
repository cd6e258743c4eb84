/*
 * Adapts a stream of sort choices into a stream of receipt states. It re-sorts both receipt lists
 * of one fixed state for every choice.
 */
package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.interactor.mergereceipts.GetMoveOpenReceiptsCase.ReceiptsState
import com.valsalia.domain.interactor.mergereceipts.GetMoveOpenReceiptsCase.SortBy
import kotlinx.coroutines.flow.FlowCollector

internal class SortedEmitter(
    private val collector: FlowCollector<ReceiptsState>,
    private val receiptsState: ReceiptsState
) : FlowCollector<SortBy> {

    /**
     * Each sort starts from the original lists, not from the previous emission, and every other
     * field of the state is copied unchanged.
     */
    override suspend fun emit(value: SortBy) {
        collector.emit(
            receiptsState.copy(
                myReceipts = receiptsState.myReceipts.sortedWith(value.comparator),
                otherReceipts = receiptsState.otherReceipts.sortedWith(value.comparator)
            )
        )
    }
}
