package com.valsalia.domain.service

import app.receipt.createSimpleItem
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.Shift
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.repository.UnsentEventRepository
import app.di2.SignalFlow
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import receipt.ReceiptDraft
import remote.ShiftRemote

/** Closed sales, time cards and shift events reach the backend; the answers are kept locally. */
class EventSenderServiceTest {

    private fun archivedReceipt() = ReceiptDraft(
        listReceiptItems = listOf(
            Product(id = 1L, name = "Tea", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
                isAvailableForSale = true, criticalCount = null, description = null)
                .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        )
    ).createOpenReceipt(revision = 1, sequenceNumber = 1)
        .let { ReceiptDiscountCalculator { false }.calculateReceipt("test", it) as OpenReceipt }
        .let {
            val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false, PaymentType.TipCalculationBase.TOTAL)
            it.toArchiveReceipt(5L, 42, 3, null, null, null, "POS 1", it.localUUID,
                listOf(Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 1000, feeAmount = 0)),
                "en", null, 10L)
        }

    @Test
    fun unsentSalesAreSentAndTakeTheServerIdsAndShiftNumber() = runBlocking {
        val receipt = archivedReceipt()
        var unsent = listOf(receipt)
        var shift = Shift(deviceShiftId = 1, openedMerchantId = 1, openedMerchantName = null, paymentItems = emptyMap(),
            taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = null)
        val requests = mutableListOf<List<Any?>>()
        val syncIds = CompletableDeferred<Any?>()
        val deletedTimeCards = CompletableDeferred<Any?>()
        val done = CompletableDeferred<Unit>()

        val receipts = fake(ReceiptRepository2::class.java) { name, args ->
            when (name) {
                "getHistoryReceiptsNotSent" -> unsent
                "updateReceiptSyncIds" -> { unsent = emptyList(); syncIds.complete(args[0]) }
                else -> Unit
            }
        }
        val timeCards = fake(TimeEventRepository::class.java) { name, args ->
            if (name == "saveAll") deletedTimeCards.complete(args[0])
            if (name == "getRecent") emptyList<Any>() else Unit
        }
        val shiftEvents = fake(UnsentEventRepository::class.java) { name, _ ->
            when (name) {
                "getAllUnsentEvents", "getEventsSince" -> emptyList<Any>()
                "markAllSent" -> emptySet<Long>()
                "clearUnsent" -> { done.complete(Unit); Unit }
                else -> Unit
            }
        }
        val shifts = fake(ShiftPaymentRepository::class.java) { name, args ->
            when (name) {
                "loadPayments" -> shift
                "getPaymentById" -> { shift = shift.copy(shiftNumber = args[0] as Long); Unit }
                else -> Unit
            }
        }
        val remote = fake(ReceiptRemote::class.java) { name, args ->
            if (name == "sendHistoryReceiptsAndTimeEvents") {
                requests += args.take(4)
                ReceiptRemote.SendReceiptsResult(mapOf(42 to 900L), setOf(7L), emptySet(), 12L)
            } else Unit
        }
        val executor = Executors.newSingleThreadExecutor()
        val service = EventSenderService(
            receipts, timeCards, shiftEvents, shifts,
            fake(LocalDataRepository::class.java) { _, _ -> Unit },
            fake(OwnerProfileRepository::class.java) { _, _ -> Unit },
            fake(CredentialsRepository::class.java) { _, _ -> Unit },
            fake(KeyValueRepository::class.java) { _, _ -> null },
            remote, fake(ShiftRemote::class.java) { _, _ -> null }, SignalFlow(), executor.asCoroutineDispatcher()
        )

        service.start()
        service.requestSync().blockingAwait()
        withTimeout(10_000) { done.await() }
        service.stop()
        executor.shutdown()

        // The open shift without a number asks the server for one, with the unsent receipt.
        assertEquals(listOf<Any?>(listOf(receipt), emptyList<Any>(), emptyList<Any>(), true), requests.first())
        assertEquals(mapOf(receipt.localUUID to 900L), syncIds.await())
        assertEquals(setOf(7L), deletedTimeCards.await())
        assertEquals(12L, shift.shiftNumber)
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            when (method.name) {
                "equals" -> false
                "hashCode" -> 0
                "toString" -> type.simpleName
                else -> answer(method.name, args?.toList() ?: emptyList())
            }
        })
}
