/*
 * Decides whether a receipt can be refunded and returns the outcome as a Single status. It first
 * checks the owner profile's shift setting against the current shift. Only when that check passes
 * does it search the remote receipt history for the receipt. If the receipt is found, it prepares
 * refund state in the refund processor before reporting success.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.RefundProcessor
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import receipt.BelroRio

class TryToStartRefundCase(
    private val ownerProfileRepository: OwnerProfileRepository,
    private val currentShiftRepository: ShiftPaymentRepository,
    private val refundProcessor: RefundProcessor,
    private val receiptRemote: ReceiptRemote,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<TryToStartRefundCase.RefundActionStatus, BelroRio>(threadExecutor, postExecutionThread) {

    /**
     * Outcome of the check; a failing repository, remote or processor call surfaces as a Single
     * error, not as one of these values.
     */
    enum class RefundActionStatus {
        CAN_PERFORM_REFUND,
        SHIFT_NOT_OPENED,
        RECEIPT_CANCELLED
    }

    override fun buildUseCaseObservable(params: BelroRio): Single<RefundActionStatus> =
        rxSingle(dispatcher) {
            // Both values are loaded before the check
            val shiftsEnabled = ownerProfileRepository.observeOwnerProfile().first()?.useShifts == true
            // The open shift's device id, null when no shift is open.
            val currentShift = currentShiftRepository.countPayments()
            // True unless shifts are enabled and none is open. A null profile or useShifts false
            // gives true; shifts enabled with a null current shift gives false.
            !(shiftsEnabled && currentShift == null)
        }
            .flatMap { validShift ->
                when (validShift) {
                    // The remote history fetch happens only on this branch, so a missing shift
                    // never causes a network call.
                    true -> getRefundActionStatus(params)
                    else -> Single.just(RefundActionStatus.SHIFT_NOT_OPENED)
                }
            }

    private fun getRefundActionStatus(param: BelroRio) =
        rxSingle(dispatcher) {
            // Fetches from one second after the receipt's time (for example, 5000 becomes 6000), up
            // to 50 receipts, filtered by its formatted number.
            val receiptsResult = receiptRemote.fetchNextPortionOfHistoryReceipts(
                param.timeMillis + UPDATE_SINCE_OFFSET_MS,
                REMOTE_REQUEST_LIMIT,
                param.label,
                null,
                null
            )
            // A receipt whose number is missing from the result is reported as cancelled.
            val remoteReceipt = receiptsResult.receipts.firstOrNull { receipt ->
                receipt.number == param.number
            } as BelroRio?

            if (remoteReceipt == null) return@rxSingle RefundActionStatus.RECEIPT_CANCELLED

            // Runs only for a receipt that was found. The integration flag is read from the
            // provider on each call rather than once at construction.
            refundProcessor.initRefundState(
                receipt = remoteReceipt,
                saInvoicingEnabled = fiscalIntegration.get().isSaudiArabiaIntegrated
            )
            // Returned only after initRefundState returns; if it throws, the Single errors
            // instead.
            RefundActionStatus.CAN_PERFORM_REFUND
        }

    companion object {
        private const val UPDATE_SINCE_OFFSET_MS = 1000L
        private const val REMOTE_REQUEST_LIMIT = 50
    }
}
