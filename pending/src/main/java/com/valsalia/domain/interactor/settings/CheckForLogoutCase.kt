package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.OwnerRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.repository.UnsentEventRepository
import kotlinx.coroutines.CoroutineDispatcher

class CheckForLogoutCase(
    private val receiptRepository: ReceiptRepository,
    private val shiftEventRepository: UnsentEventRepository,
    private val timeClockRepository: TimeEventRepository,
    private val profileRepository: OwnerRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<CheckForLogoutCase.Result, Unit?>(dispatcher) {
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
        // clearAll runs on every check, and its returned Boolean, not a query, feeds the
        // other-events flag.
        val clearedTransactionEvents = shiftEventRepository.clearAll()
        val clearedOtherEvents = timeClockRepository.getRecent().isEmpty()
        // The transaction-events flag is always false; other-events is true unless clearAll
        // returned true and there are no recent time events.
        return Result(
            unsentReceipts.isNotEmpty(),
            false,
            thereIsUnsentOpenReceipts,
            !(clearedTransactionEvents && clearedOtherEvents)
        )
    }

    private suspend fun getIsUnsentOpenReceipts(): Boolean {
        val openReceiptsNotSent = receiptRepository.loadOpenReceipts()
        val emailSent = profileRepository.sendConfirmationEmail()
        // sendConfirmationEmail runs even with no open receipts; open receipts count only if it
        // returned true and something changed.
        return emailSent && !(openReceiptsNotSent.modified.isEmpty() && openReceiptsNotSent.deleted.isEmpty())
    }
}
