package com.valsalia.presentantion.paymentsystem

import app.valsalia.EventLogRemote
import com.valsalia.domain.log.LogEvent
import com.valsalia.domain.log.LogEventCollector
import com.valsalia.domain.repository.LogRepository2
import com.valsalia.domain.log.PersistedLogEvent
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.ExecutionStatus
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.valsalia.presentantion.pin.panel.PinPanelResultListener
import com.valsalia.unreached
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Payments through the logging wrapper: events around each payment, the PIN lock held off meanwhile. */
class LoggingPaymentSystemTest {

    private val logged = mutableListOf<LogEvent>()
    private val pin = mutableListOf<String>()

    private val repository = object : LogRepository2 {
        override suspend fun insert(logEvent: LogEvent) { logged += logEvent }
        override suspend fun deleteOlderThan(days: Int): List<PersistedLogEvent> = emptyList()
        override suspend fun deleteByIds(ids: List<UUID>) {}
    }

    private val clock = object : ClockSource {
        override suspend fun syncTime(): Any? = Unit
        override fun currentTimeMillis() = 1_000L
    }

    private val cardReader = object : PaymentSystemService {
        override fun refundWithAmount(paymentReadableName: String, amount: Long, tip: Long, extra: Long,
                                      transactionLogContext: PaymentSystemService.TransactionLogContext?): Single<PaymentOutcome> =
            Single.error(CancellationException())
        override fun refund(transactionCode: String, amount: Long, tip: Long,
                            transactionLogContext: PaymentSystemService.TransactionLogContext?): Single<RefundOutcome> = unreached()
        override suspend fun cancelTransaction() = ExecutionStatus.Success
    }

    private val system = LoggingPaymentSystem(
        cardReader,
        LogEventCollector(repository, unreached<EventLogRemote>(), CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined, 50),
        clock,
        object : PinPanelResultListener {
            override fun onPinAccepted() { pin += "resume" }
            override fun onPinCancelled() { pin += "pause" }
        },
    )

    @Test
    fun aPaymentCancelledOnTheReaderIsLoggedAsCancelledAndThePinLockComesBack() {
        val context = PaymentSystemService.TransactionLogContext("ref-1", 7, 3L, false, "card")
        val error = runCatching { system.refundWithAmount("Card", 1_000, 200, 0, context).blockingGet() }.exceptionOrNull()

        assertEquals(CancellationException::class.java, error?.javaClass)
        assertEquals(listOf("transaction_payment_start", "transaction_payment_end"), logged.map { it.type })
        assertEquals("cancelled", logged.last().data["result"])
        assertEquals(listOf("pause", "resume"), pin)
    }

    @Test
    fun cancellingTheRunningTransactionReachesTheWrappedSystem() = runBlocking {
        assertEquals(ExecutionStatus.Success, system.cancelTransaction())
    }
}
