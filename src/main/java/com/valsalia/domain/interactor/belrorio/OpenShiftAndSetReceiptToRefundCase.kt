/*
 * Opens a shift for the given amount and, only after that completes, puts the receipt into refund
 * state. The two steps are chained as one Completable: the shift step comes from the injected
 * shift case, and the refund step runs as a coroutine through the refund processor.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.RefundProcessor
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxCompletable
import receipt.BelroRio

class OpenShiftAndSetReceiptToRefundCase(
    private val openShiftCase: ScheduleShiftJobCase,
    private val refundProcessor: RefundProcessor,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<OpenShiftAndSetReceiptToRefundCase.Param>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Param): Completable {
        return openShiftAndSetReceiptToRefund(param)
    }

    /**
     * Because of andThen, the refund coroutine starts only after the shift Completable completes;
     * if opening the shift errors, refund state is never initialised and the error reaches the
     * subscriber.
     */
    fun openShiftAndSetReceiptToRefund(param: Param): Completable {
        return openShiftCase.buildUseCaseObservable(param.amount)
                .andThen(
                        rxCompletable(dispatcher) {
                            // The integration flag is read from the provider inside the coroutine,
                            // so each subscription uses the value current at that moment.
                            refundProcessor.initRefundState(
                                    param.receipt,
                                    fiscalIntegration.get().isSaudiArabiaIntegrated
                            )
                        }
                )
    }

    /**
     * The amount goes to the shift step; the receipt goes to the refund step.
     */
    data class Param(val amount: Long, val receipt: BelroRio)
}
