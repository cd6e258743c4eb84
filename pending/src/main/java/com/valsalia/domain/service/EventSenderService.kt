package com.valsalia.domain.service

import com.valsalia.domain.defaultRetryDelay
import com.valsalia.domain.logIfFailure
import com.valsalia.domain.maxRetryDelay
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeClockRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.retryWithBackoff
import events.EventBus
import io.reactivex.Completable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import app.logging2.Logger
import remote.AuthRemote
import remote.ShiftRemote

class EventSenderService(
    private val receiptRepository: ReceiptRepository2,
    private val timeClockRepository: TimeClockRepository,
    private val shiftEventRepository: UnsentEventRepository,
    private val currentShiftRepository: ShiftPaymentRepository,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val keyValueRepository: KeyValueRepository,
    private val receiptRemote: ReceiptRemote,
    private val shiftRemote: ShiftRemote,
    private val shiftSyncNotifier: EventBus,
    private val dispatcher: CoroutineDispatcher,
) : ServiceLifecycle {

    companion object {
        /**
         * Maximum number of receipts, time clocks and shift events sent per request, each counted
         * separately.
         */
        private const val SEND_DATA_LIMIT = 10
    }

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Conflated, so any number of sync requests made while a sync runs collapse into one pending
     * trigger.
     */
    private val syncChannel = Channel<Unit>(Channel.CONFLATED)

    private suspend fun replaceShiftFromServer(currentShift: AuthRemote.OccupyCashRegisterResult.CurrentShift): Boolean {
        val shift = currentShift.shift
        val payments = currentShift.payments.map { it.toShiftPayment() }
        // hasNothingUnsent is passed as the condition; when nothing is replaced, shiftsOutdated
        // stays set and the next sync retries.
        val replaced = currentShiftRepository.applyPayments(shift, payments) { hasNothingUnsent() }
        if (!replaced) {
            return false
        }
        val cashRegisterId = currentShift.cashRegisterId
        // Null and zero both mean the server gave no cash register id, so the stored one is kept.
        if (cashRegisterId != null && cashRegisterId != 0L) {
            ownerCredentialsRepository.setCashRegisterId(cashRegisterId)
        }
        // Cleared only after a successful replacement.
        keyValueRepository.put("shiftsOutdated", false.toString())
        return true
    }

    private suspend fun sendData(): ReceiptRemote.SendReceiptsResult {
        val receiptHistoryList = receiptRepository.getHistoryReceiptsNotSent(SEND_DATA_LIMIT)
        val timeClocks = timeClockRepository.getUnsent(SEND_DATA_LIMIT)
        val shiftEvents = shiftEventRepository.getAllUnsentEvents(SEND_DATA_LIMIT)
        val shiftPayment = currentShiftRepository.loadPayments()
        val isOwner = ownerProfileRepository.loadEmployees()
        // The open shift is reported only when loadEmployees returns true and the shift has no
        // closing time.
        val currentShiftIsOpen = isOwner && shiftPayment != null && shiftPayment.closedAt == null

        // Skips the network call when there is nothing to report.
        if (receiptHistoryList.isEmpty() && timeClocks.isEmpty() && shiftEvents.isEmpty() && !currentShiftIsOpen) {
            return ReceiptRemote.SendReceiptsResult(emptyMap(), emptySet(), emptySet(), null)
        }

        return receiptRemote.sendReceipts(receiptHistoryList, timeClocks, shiftEvents, currentShiftIsOpen)
    }

    fun sendReceiptToEmailEvent() = rxCompletable(dispatcher) {
        val openReceiptsToSync = receiptRepository.getOpenReceiptsToSync()
        val ids = mutableSetOf<String>()
        // Receipts sent before a failure are still removed below
        runCatching {
            openReceiptsToSync.forEach {
                receiptRemote.sendReceiptToEmail(it.serverReceiptId, it.email)
                ids.add(it.id)
            }
        }.logIfFailure()
        receiptRepository.deleteOpenReceiptsByIds(ids)
    }

    /**
     * trySend on a conflated channel never suspends, so this never blocks the caller.
     */
    fun requestSync(): Completable = Completable.fromCallable { syncChannel.trySend(Unit) }

    override fun start() {
        // Cancels any earlier loop first, so calling start twice never runs two loops on the same
        // channel.
        stop()
        scope.launch {
            var isTooManyCalls = false
            while (isActive) {
                syncChannel.receive()
                try {
                    // After a failed attempt the backoff starts from half of the maximum delay
                    val delay = if (isTooManyCalls) maxRetryDelay() / 2 else defaultRetryDelay()
                    retryWithBackoff(initialDelay = delay) {
                        val result = sendData()
                        // Complete means the server acknowledged nothing, which is also what
                        // sendData returns when there was nothing to send.
                        val isComplete = result.receiptSyncIds.isEmpty() && result.sentTimeClockIds.isEmpty()
                                && result.sentShiftEventIds.isEmpty() && result.currentShiftId == null
                        if (isComplete) {
                            val shiftUpdateComplete = updateShiftIfNeed()
                            val shiftUpdated = updateShiftReports()
                            if (shiftUpdated) {
                                shiftSyncNotifier.publish(shiftUpdated)
                            }
                            // The block returns false only when nothing was left to send and the
                            // shift update finished; every sent batch returns true.
                            !shiftUpdateComplete
                        } else {
                            handleSuccessResult(result)
                            true
                        }
                    }
                    isTooManyCalls = false
                } catch (e: CancellationException) {
                    throw e
                } catch (error: Throwable) {
                    Logger.e(throwable = error)
                    isTooManyCalls = true
                }
            }
        }
    }

    override fun stop(){
        scope.coroutineContext.cancelChildren()
    }

    private suspend fun updateShiftIfNeed(): Boolean {
        // A missing value, or any value other than "true" in any case, counts as up to date.
        val updateShift = keyValueRepository.get("shiftsOutdated")?.toBoolean() ?: false
        if (!updateShift) {
            return true
        }
        val shift = shiftRemote.loadCurrentShift()
        return replaceShiftFromServer(shift)
    }

    private suspend fun updateShiftReports(): Boolean {
        val reports = shiftEventRepository.getEventsSince(0L, 0, true)
        val sentIds = shiftEventRepository.markAllSent()
        var writeNotify = false
        val newState = reports.map { report ->
            if (report.id !in sentIds) {
                // Notification is needed only when a report that was not yet synced gets marked as
                // sent.
                if (!report.isSynced) writeNotify = true
                report.copy(sent = true)
            } else report
        }
        shiftEventRepository.saveEvents(newState)
        shiftEventRepository.cleanUp()
        return writeNotify
    }

    private suspend fun handleSuccessResult(result: ReceiptRemote.SendReceiptsResult) {
        receiptRepository.updateReceiptSyncIds(result.receiptSyncIds)
        timeClockRepository.deleteByIds(result.sentTimeClockIds)
        shiftEventRepository.deleteEvents(result.sentShiftEventIds)
        lastTimeStampsRepository.removeRange(0L)

        val shiftPayment = currentShiftRepository.loadPayments()
        val currentShiftId = result.currentShiftId
        if (shiftPayment != null && currentShiftId != null) {
            if (currentShiftId != 0L) {
                currentShiftRepository.getPaymentById(currentShiftId)
                ownerCredentialsRepository.setCashRegisterId(currentShiftId)
            }
        }
    }

    private suspend fun hasNothingUnsent(): Boolean {
        // Only the first SEND_DATA_LIMIT entries are loaded, which is enough to tell whether any
        // remain.
        if (receiptRepository.getHistoryReceiptsNotSent(SEND_DATA_LIMIT).isNotEmpty()) return false
        if (shiftEventRepository.getAllUnsentEvents(SEND_DATA_LIMIT).isNotEmpty()) return false
        return true
    }
}
