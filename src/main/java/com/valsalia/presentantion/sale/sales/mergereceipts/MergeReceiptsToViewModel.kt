/*
 * Loads the open receipts chosen for merging, reuses or builds a merge state kept in a shared
 * holder, and shows it to the screen through a state flow. On init it fetches receipts by the
 * destination's sync ids, adding the current receipt only on a full sync. Selecting a receipt
 * updates both the holder and the flow. Merging runs the merge case, clears the holder and goes
 * back to the clear-cart destination, while cancelling clears the holder and goes back.
 */
package com.valsalia.presentantion.sale.sales.mergereceipts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.mergereceipts.GetMergingOpenReceiptsCase
import com.valsalia.domain.interactor.mergereceipts.MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MergeReceiptsToViewModel(
    private val param: SaleDestination.SyncReceipts,
    private val getMergingOpenReceiptsCase: GetMergingOpenReceiptsCase,
    private val mergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase: MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase,
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val router: SaleDorviVo
) : ViewModel() {

    /**
     * Starts with no merge, so hasMerge is false until the init load finishes.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val receipts = getMergingOpenReceiptsCase.awaitResult(
                GetMergingOpenReceiptsCase.Params(
                    syncIds = param.syncIds,
                    includeCurrentReceipt = param.fullSync
                )
            )

            // Keep the current merge only if it was built for the same receipts
            val mergeState = processingOpenReceiptsStateHolder.mergeState
                ?.takeIf { it.hash == ProcessingOpenReceiptsStateHolder.MergeState.computeHash(receipts) }
                ?: ProcessingOpenReceiptsStateHolder.MergeState.of(receipts)

            // Written back even when reused, so the holder matches what the screen shows.
            processingOpenReceiptsStateHolder.mergeState = mergeState

            mutableState.update { it.withMerge(mergeState) }
        }
    }

    fun onMergeClick() {
        // Clicks before the merge state has loaded do nothing.
        val mergeState = mutableState.value.merge ?: return

        AnalyticsHub.emit(
            AnalyticsEvent.MERGE_TICKET_COMPLETED,
            mapOf(AnalyticsEventParam.NUMBER_OF_TICKETS to mergeState.receipts.size.toString())
        )

        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.NUMBER_OF_TICKETS
                        to mergeState.receipts.size.toString()
            )
        )

        launchSafely(viewModelScope, "merge", viewModelExceptionHandler) {
            // Takes Unit, so no receipts or selection are passed from this view model.
            mergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase.awaitResult(Unit)

            // Cleared only after the merge case returns; if it throws, the holder keeps its state,
            // and a reopened screen reuses it when the receipts' hash still matches.
            processingOpenReceiptsStateHolder.mergeState = null

            router.goBackTo { it is SaleDestination.ClearCart }
        }
    }

    fun cancelMerge() {
        // With the holder empty, the next open builds a fresh state through MergeState.of.
        processingOpenReceiptsStateHolder.mergeState = null

        router.goBack()
    }

    fun selectReceipt(id: Long) {
        val mergeState = mutableState.value.merge ?: return

        val selected = mergeState.withId(id)

        // The holder is updated before the flow, so both carry the same selected state.
        processingOpenReceiptsStateHolder.mergeState = selected

        mutableState.update { state -> state.withMerge(selected) }
    }

    data class State(
        val merge: ProcessingOpenReceiptsStateHolder.MergeState? = null
    ) {
        /**
         * Set when each State is built; withMerge goes through copy, which builds a new State, so
         * hasMerge follows the new merge.
         */
        val hasMerge = merge != null

        fun withMerge(merge: ProcessingOpenReceiptsStateHolder.MergeState?) =
            copy(merge = merge)
    }
}
