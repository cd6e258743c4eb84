/*
 * Pushes locally stored unsent data (history receipts, time-card events and shift events, up to a
 * batch of each per round) to the server from a background coroutine loop that wakes on sync
 * requests. requestSync drops a signal into a conflated channel. The loop started by start() takes
 * that signal and runs sendData inside retryWithJitteredBackoff, storing the server's answers
 * through handleSuccessResult. When a round has nothing left to map, the loop refreshes the open
 * shift if the "shiftsOutdated" flag is set, then updates shift reports and emits on
 * shiftSyncNotifier when any changed. sendReceiptToEmailEvent is a separate Rx Completable for
 * queued email requests.
 */
package com.valsalia.domain.service

import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.logFailure
import com.valsalia.domain.maxDelay
import com.valsalia.domain.minDelay
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.retryWithJitteredBackoff
import app.di2.SignalFlow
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
import receipt.ReceiptWithPayments
import app.logging2.Logger
import remote.AuthRemote
import remote.ShiftRemote

/**
 * The dispatcher serves both the sync loop's scope and the Rx completable, so all repository and
 * remote calls here run on it.
 */
class EventSenderService(
    private val receiptRepository: ReceiptRepository2,
    private val timeClockRepository: TimeEventRepository,
    private val shiftEventRepository: UnsentEventRepository,
    private val currentShiftRepository: ShiftPaymentRepository,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val keyValueRepository: KeyValueRepository,
    private val receiptRemote: ReceiptRemote,
    private val shiftRemote: ShiftRemote,
    private val shiftSyncNotifier: SignalFlow,
    private val dispatcher: CoroutineDispatcher,
) : ServiceLifecycle {

    companion object {
        /**
         * Caps how many receipts, time-card events and unsent shift events are read per round and
         * in hasNothingUnsent; a larger backlog is sent over several rounds.
         */
        private const val SEND_DATA_LIMIT = 10
    }

    /**
     * SupervisorJob keeps a failed child from cancelling the scope itself, so stop() can cancel
     * the loop and start() can launch a new one on the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Conflated, so several requestSync calls made while a round runs collapse into one pending
     * signal, and trySend never suspends or fails for lack of room.
     */
    private val syncChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Applies the server's shift, or none when shiftExist is false, with its payments, passing
     * hasNothingUnsent to applyPayments as its check; returns whether the replacement happened.
     */
    private suspend fun replaceShiftFromServer(currentShift: AuthRemote.OccupyCashRegisterResult.CurrentShift): Boolean {
        val payments = currentShift.items.map(ShiftPaymentMapper::toShiftPayment)
        val shift = if (currentShift.shiftExist) currentShift.toShift(payments) else null
        val replaced = currentShiftRepository.applyPayments(shift, payments) { hasNothingUnsent() }
        if (!replaced) {
            return false
        }
        // The flag is cleared only after a replacement, so updateShiftIfNeed keeps fetching on
        // later complete rounds until one succeeds.
        keyValueRepository.putValue("shiftsOutdated", false.toString())
        return true
    }

    /**
     * Returns the receipts it read together with the server's answer, so handleSuccessResult can
     * match printed numbers against exactly the receipts that were sent; the casts trust the
     * element types the repositories return.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun sendData(): Pair<List<ReceiptWithPayments>, ReceiptRemote.SendReceiptsResult> {
        val receiptHistoryList = receiptRepository.getHistoryReceiptsNotSent(SEND_DATA_LIMIT)
        val timeClocks = timeClockRepository.getRecent(SEND_DATA_LIMIT) as List<TimeCardEvent>
        val shiftEvents = shiftEventRepository.getAllUnsentEvents(SEND_DATA_LIMIT) as List<ShiftEvent>
        val shiftPayment = currentShiftRepository.loadPayments()
        // The open shift asks the server for its number while it has none yet.
        val currentShiftIsOpen = shiftPayment != null && shiftPayment.shiftNumber == null

        // With nothing to send and no shift waiting for a number, the server is not called and an
        // all-empty result is returned, which the loop counts as a complete round.
        if (receiptHistoryList.isEmpty() && timeClocks.isEmpty() && shiftEvents.isEmpty() && !currentShiftIsOpen) {
            return receiptHistoryList to ReceiptRemote.SendReceiptsResult(emptyMap(), emptySet(), emptySet(), null)
        }

        return receiptHistoryList to receiptRemote.sendHistoryReceiptsAndTimeEvents(receiptHistoryList, timeClocks, shiftEvents, currentShiftIsOpen)
    }

    /**
     * Sends queued email requests one at a time. An exception stops the rest and is logged, not
     * rethrown. For example, with three events where the second call throws, only the first id is
     * deleted and the other two stay queued for a later call.
     */
    fun sendReceiptToEmailEvent() = rxCompletable(dispatcher) {
        val openReceiptsToSync = receiptRepository.getSendReceiptToEmailEvents()
        val ids = mutableSetOf<java.util.UUID>()
        // Receipts sent before a failure are still removed below
        runCatching {
            openReceiptsToSync.forEach {
                receiptRemote.sendReceiptFromArchiveToEmail(it.serverReceiptId, it.email)
                ids.add(it.id)
            }
        }.logFailure()
        receiptRepository.deleteSendReceiptToEmailEvents(ids)
    }

    /**
     * Completes without waiting for any sync to run; the result of trySend is ignored.
     */
    fun requestSync(): Completable = Completable.fromCallable { syncChannel.trySend(Unit) }

    /**
     * Calling stop first cancels any loop already running, so a second start still leaves a single
     * loop.
     */
    override fun start() {
        stop()
        scope.launch {
            var isTooManyCalls = false
            while (isActive) {
                // Suspends until a request arrives; one round serves every request made since the
                // last one.
                syncChannel.receive()
                try {
                    // After a failed attempt the backoff starts from half of the maximum delay
                    val delay = if (isTooManyCalls) maxDelay / 2 else minDelay
                    retryWithJitteredBackoff(initialDelay = delay) {
                        val (sent, result) = sendData()
                        // Complete means the server mapped no receipt ids, time-card events or
                        // shift events and gave no next shift number. This is what an empty
                        // sendData round returns.
                        val isComplete = result.idsPrintedNoMap.isEmpty() && result.timeCardEventsMap.isEmpty()
                                && result.shiftServerMap.isEmpty() && result.nextShiftNumber == null
                        if (isComplete) {
                            val shiftUpdateComplete = updateShiftIfNeed()
                            val shiftUpdated = updateShiftReports()
                            if (shiftUpdated) {
                                shiftSyncNotifier.emit(shiftUpdated)
                            }
                            // After a complete round the block returns the negation of
                            // updateShiftIfNeed, while a round with results to store returns true.
                            !shiftUpdateComplete
                        } else {
                            handleSuccessResult(sent, result)
                            true
                        }
                    }
                    // A successful run sets the next run's starting delay back to minDelay. After
                    // a failure, the next run starts from maxDelay / 2 instead.
                    isTooManyCalls = false
                } catch (e: CancellationException) {
                    throw e
                } catch (error: Throwable) {
                    Logger.error(throwable = error)
                    isTooManyCalls = true
                }
            }
        }
    }

    override fun stop(){
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Returns true when the flag is missing or not "true". Otherwise it fetches the server's
     * current shift and returns whether it replaced the local one.
     */
    private suspend fun updateShiftIfNeed(): Boolean {
        val updateShift = keyValueRepository.getValue("shiftsOutdated")?.toBoolean() ?: false
        if (!updateShift) {
            return true
        }
        val shift = shiftRemote.getCurrentShift()
        return replaceShiftFromServer(shift)
    }

    /**
     * Returns true when at least one report was marked sent, and start() then emits that on
     * shiftSyncNotifier.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun updateShiftReports(): Boolean {
        // Closed shifts not yet synced, and the shifts that still have events waiting to be sent.
        val reports = shiftEventRepository.getEventsSince(0L, 0, true) as List<ShiftReport>
        val sentIds = shiftEventRepository.markAllSent() as Set<Long>
        // A report whose shift has no event left to send is now on the server.
        val newState = reports.filter { report -> report.shiftId !in sentIds }
        val writeNotify = newState.isNotEmpty()
        if (writeNotify) shiftEventRepository.markSent(newState)
        shiftEventRepository.clearUnsent()
        return writeNotify
    }

    /**
     * Stores one round's answer: receipt sync ids keyed by local UUID, time-card mappings, then
     * removal of the shift events the server accepted.
     */
    private suspend fun handleSuccessResult(sent: List<ReceiptWithPayments>, result: ReceiptRemote.SendReceiptsResult) {
        // The server answers server ids by printed number; each sent receipt keeps its own.
        receiptRepository.updateReceiptSyncIds(
            sent.mapNotNull { receipt -> result.idsPrintedNoMap[receipt.number]?.let { receipt.localUUID to it } }.toMap()
        )
        timeClockRepository.saveAll(result.timeCardEventsMap)
        shiftEventRepository.deleteEvents(result.shiftServerMap)
        lastTimeStampsRepository.removeRange(0L)

        val shiftPayment = currentShiftRepository.loadPayments()
        val currentShiftId = result.nextShiftNumber
        if (shiftPayment != null && currentShiftId != null) {
            // A next shift number of zero is skipped, as is any number when no local payments are
            // loaded.
            if (currentShiftId != 0L) {
                // The open shift takes the number the server gave it.
                currentShiftRepository.getPaymentById(currentShiftId)
            }
        }
    }

    // The server's open shift as the local one, as signing in takes it over.
    private fun AuthRemote.OccupyCashRegisterResult.CurrentShift.toShift(payments: List<ShiftPayment>) = Shift(
        deviceShiftId = deviceShiftId,
        openedMerchantId = merchId,
        openedMerchantName = merchantNameOpened,
        beginning = shiftStart,
        cashAmountAtTheBeginning = cashOnStart,
        refunds = amountRefundsAll,
        grossSales = amountGrossSales,
        tips = amountTips,
        taxes = amountTaxesAll,
        discounts = amountDiscountsAll,
        tendered = amountTotalTendered,
        paidIn = payments.filter { it.type == ShiftPayment.PaymentType.PAID_IN }.sumOf { it.cashAmount },
        paidOut = payments.filter { it.type == ShiftPayment.PaymentType.PAID_OUT }.sumOf { it.cashAmount },
        paymentItems = this.payments.associateBy { it.paymentTypeId },
        taxItems = taxes.associateBy { it.taxId },
        discountItems = discounts.associateBy { it.discountId },
        shiftNumber = shiftNumber
    )

    /**
     * Returns false as soon as a receipt or shift event is still unsent. Reading one batch of each
     * is enough to tell empty from non-empty.
     */
    private suspend fun hasNothingUnsent(): Boolean {
        if (receiptRepository.getHistoryReceiptsNotSent(SEND_DATA_LIMIT).isNotEmpty()) return false
        if ((shiftEventRepository.getAllUnsentEvents(SEND_DATA_LIMIT) as List<*>).isNotEmpty()) return false
        return true
    }
}
