/*
 * Emits the current stored version of one receipt, looked up by UUID, each time the repository
 * reports a change in receipt history.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ReceiptRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import receipt.ReceiptWithPayments
import java.util.UUID

class ObserveReceiptHistoryChangesCase(
    private val dispatcher: CoroutineDispatcher,
    private val receiptRepository: ReceiptRepository2
) : FlowUseCase<UUID, ReceiptWithPayments>(dispatcher) {

    var isShared: Boolean = false
        private set

    override fun createFlow(param: UUID): Flow<ReceiptWithPayments> {
        // mapLatest cancels a lookup that is still running when a newer history change arrives,
        // and filterNotNull drops changes for which no receipt with that UUID is found.
        return receiptRepository.observeHistoryReceipts().mapLatest {
            receiptRepository.getReceiptByUuid(param)
        }.filterNotNull()
    }

}
