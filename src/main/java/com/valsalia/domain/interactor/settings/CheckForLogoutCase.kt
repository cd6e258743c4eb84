package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.repository.UnsentEventRepository
import kotlinx.coroutines.CoroutineDispatcher

class CheckForLogoutCase(
    private val receiptRepository: ReceiptRepository2,
    private val shiftEventRepository: UnsentEventRepository,
    private val timeClockRepository: TimeEventRepository,
    private val profileRepository: OwnerProfileRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit?, CheckForLogoutCase.Result>(dispatcher) {
    data class Result(
        val thereIsUnsentArchiveReceipts: Boolean,
        val thereIsUnsentTransactionEvents: Boolean,
        val thereIsUnsentOpenReceipts: Boolean,
        val thereIsUnsentOtherEvents: Boolean
    )

    override suspend fun execute(params: Unit?): Result {
        return computeLogoutCheckResult(params)
    }

    protected suspend fun computeLogoutCheckResult(unit: Unit?): Result {
        val unsentReceipts = receiptRepository.getHistoryReceiptsNotSent()
        val thereIsUnsentOpenReceipts = getIsUnsentOpenReceipts()
        // Shift events and time clock events stay stored until they are sent.
        val noUnsentShiftEvents = (shiftEventRepository.getAllUnsentEvents(1) as List<*>).isEmpty()
        val noUnsentTimeEvents = (timeClockRepository.getRecent(1) as List<*>).isEmpty()
        // The transaction-events flag is always false; other-events is true when shift or time
        // clock events wait to be sent.
        return Result(
            unsentReceipts.isNotEmpty(),
            false,
            thereIsUnsentOpenReceipts,
            !(noUnsentShiftEvents && noUnsentTimeEvents)
        )
    }

    private suspend fun getIsUnsentOpenReceipts(): Boolean {
        val openReceiptsNotSent = receiptRepository.getModifiedAndDeletedOpenReceipts()
        val useOpenReceipts = profileRepository.loadOwnerProfile()?.useOpenReceipts == true
        // Open receipts count only when the owner uses them and something changed.
        return useOpenReceipts && !(openReceiptsNotSent.modified.isEmpty() && openReceiptsNotSent.deleted.isEmpty())
    }
}
