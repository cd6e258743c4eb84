/*
 * Decorates a payment service so that both refund flows are bracketed by log events timestamped
 * from ClockSource and by lock-suppressor callbacks around the delegate's Single. Each flow is
 * wrapped in Single.defer, so start events are produced at subscription time. The suppressor
 * receives onPinCancelled when the delegate is subscribed and onPinAccepted when it terminates or
 * is disposed. Events are logged only when a TransactionLogContext is supplied, but the suppressor
 * callbacks run either way. Status and cancellation calls carry no logging.
 */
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
import com.valsalia.domain.service.PaymentSystemService.PaymentsAppStatus
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.valsalia.domain.service.PaymentSystemService.TransactionLogContext
import com.valsalia.presentantion.pin.panel.PinPanelResultListener
import io.reactivex.Single
import java.util.concurrent.CancellationException

/**
 * Wraps another PaymentSystemService, logging start and end events for payments and refunds and
 * notifying backgroundLockSuppressor. Support queries and cancelling the running transaction pass
 * straight through.
 */
class LoggingPaymentSystem(
    private val delegate: PaymentSystemService,
    private val logEventCollector: LogEventCollector,
    private val timeRepository: ClockSource,
    private val backgroundLockSuppressor: PinPanelResultListener
) : PaymentSystemService {

    override suspend fun getSupportStatus(): PaymentsAppStatus = delegate.getSupportStatus()

    override fun isSupported(): Single<Boolean> = delegate.isSupported()

    override suspend fun cancelTransaction(): PaymentSystemService.ExecutionStatus = delegate.cancelTransaction()

    override fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tip: Long,
        extra: Long,
        logContext: TransactionLogContext?
    ): Single<PaymentOutcome> {
        // Deferring means the start event and its timestamp are created per subscription, so
        // subscribing again (for example on retry) logs a fresh start event rather than one fixed
        // when this method was called.
        return Single.defer {
            logContext?.let {
                logEventCollector.enqueue(
                    it.paymentStartEvent(amount, tip, timeRepository.currentTimeMillis())
                )
            }

            // doOnSubscribe and doFinally pair the suppressor calls: onPinCancelled fires before
            // the delegate starts, and onPinAccepted fires once after success, error or disposal.
            delegate
                .refundWithAmount(paymentReadableName, amount, tip, extra, logContext)
                .doOnSubscribe { backgroundLockSuppressor.onPinCancelled() }
                .doOnSuccess { outcome ->
                    logContext?.let {
                        logEventCollector.enqueue(
                            outcome.paymentEndEvent(it, timeRepository.currentTimeMillis())
                        )
                    }
                }
                .doOnError { throwable ->
                    logContext?.let {
                        val endAt = timeRepository.currentTimeMillis()
                        logEventCollector.enqueue(
                            if (throwable is CancellationException) {
                                PaymentOutcome.Pending.paymentEndEvent(it, endAt)
                            } else {
                                it.paymentEndErrorEvent(throwable, endAt)
                            }
                        )
                    }
                }
                .doFinally { backgroundLockSuppressor.onPinAccepted() }
        }
    }

    override fun refund(
        transactionCode: String,
        amount: Long,
        tip: Long,
        logContext: TransactionLogContext?
    ): Single<RefundOutcome> {
        return Single.defer {
            logContext?.let {
                // The refund start event records one combined figure, so amount 1000 and tip 250
                // are logged as 1250, whereas the refundWithAmount path passes amount and tip
                // separately.
                logEventCollector.enqueue(
                    it.refundStartEvent(amount + tip, timeRepository.currentTimeMillis())
                )
            }
            delegate
                .refund(transactionCode, amount, tip, logContext)
                .doOnSubscribe { backgroundLockSuppressor.onPinCancelled() }
                .doOnSuccess { outcome ->
                    logContext?.let {
                        logEventCollector.enqueue(
                            outcome.refundEndEvent(it, timeRepository.currentTimeMillis())
                        )
                    }
                }
                .doOnError { throwable ->
                    logContext?.let {
                        // No CancellationException special case exists here, so every error,
                        // cancellation included, becomes a refund error event.
                        logEventCollector.enqueue(
                            it.refundEndErrorEvent(
                                throwable,
                                timeRepository.currentTimeMillis()
                            )
                        )
                    }
                }
                .doFinally { backgroundLockSuppressor.onPinAccepted() }
        }
    }
}
