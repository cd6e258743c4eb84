package com.valsalia.presentantion.paymentsystem

import com.valsalia.domain.log.LogEventCollector
import com.valsalia.domain.log.paymentEndErrorEvent
import com.valsalia.domain.log.paymentEndEvent
import com.valsalia.domain.log.paymentStartEvent
import com.valsalia.domain.log.refundEndErrorEvent
import com.valsalia.domain.log.refundEndEvent
import com.valsalia.domain.log.refundStartEvent
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.valsalia.domain.service.PaymentSystemService.TransactionLogContext
import com.valsalia.presentantion.pin.panel.PinPanelResultListener
import io.reactivex.Single
import java.util.concurrent.CancellationException

/**
 * Wraps another PaymentSystemService, logging start and end events for payments and refunds and
 * notifying backgroundLockSuppressor. Support queries pass straight through.
 */
class LoggingPaymentSystem(
    private val delegate: PaymentSystemService,
    private val logEventCollector: LogEventCollector,
    private val timeRepository: ClockSource,
    private val backgroundLockSuppressor: PinPanelResultListener
) : PaymentSystemService {

    override suspend fun getSupportStatus(): PaymentsAppStatus = delegate.getSupportStatus()

    override fun isSupported(): Single<Boolean> = delegate.isSupported()

    override fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tip: Long,
        extra: Long,
        logContext: TransactionLogContext?
    ): Single<PaymentOutcome> {
        return Single.h {
            // Events are logged only when a logContext is given; the payment itself runs either
            // way.
            logContext?.let {
                // Amount and tip are logged separately here, unlike the single total logged for
                // refunds.
                logEventCollector.enqueue(
                    paymentStartEvent(it, amount, tip, timeRepository.currentTimeMillis())
                )
            }

            delegate
                .refundWithAmount(paymentReadableName, amount, tip, extra, logContext)
                .n { backgroundLockSuppressor.onPinCancelled() }
                .o { outcome ->
                    logContext?.let {
                        logEventCollector.enqueue(
                            paymentEndEvent(outcome, it, timeRepository.currentTimeMillis())
                        )
                    }
                }
                .m { throwable ->
                    logContext?.let {
                        // The end timestamp is taken when the error arrives, not when the payment
                        // started.
                        val endAt = timeRepository.currentTimeMillis()
                        logEventCollector.enqueue(
                            if (throwable is CancellationException) {
                                paymentEndEvent(PaymentOutcome.Pending, it, endAt)
                            } else {
                                paymentEndErrorEvent(it, throwable, endAt)
                            }
                        )
                    }
                }
                .l { backgroundLockSuppressor.onPinAccepted() }
        }
    }

    override fun refund(
        transactionCode: String,
        amount: Long,
        tip: Long,
        logContext: TransactionLogContext?
    ): Single<RefundOutcome> {
        return Single.h {
            logContext?.let {
                // Refund start logs one total, so amount 1000 and tip 200 are logged as 1200.
                logEventCollector.enqueue(
                    refundStartEvent(it, amount + tip, timeRepository.currentTimeMillis())
                )
            }
            delegate
                .refund(transactionCode, amount, tip, logContext)
                .n { backgroundLockSuppressor.onPinCancelled() }
                .o { outcome ->
                    logContext?.let {
                        logEventCollector.enqueue(
                            refundEndEvent(outcome, it, timeRepository.currentTimeMillis())
                        )
                    }
                }
                .m { throwable ->
                    logContext?.let {
                        // Refund errors have no cancellation special case; every failure logs an
                        // error event.
                        logEventCollector.enqueue(
                            refundEndErrorEvent(
                                it,
                                throwable,
                                timeRepository.currentTimeMillis()
                            )
                        )
                    }
                }
                .l { backgroundLockSuppressor.onPinAccepted() }
        }
    }
}
