package com.valsalia.data.repository.requery

import android.content.Context
import app.receipt.createSimpleItem
import com.valsalia.data.entity.Models
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.ReceiptDiscountCalculator
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptDraft
import java.util.UUID

/** A sale kept in the local database: the open ticket and the archived sale, read back after a restart and marked sent. */
@RunWith(RobolectricTestRunner::class)
class ReceiptRequeryRepositoryTest {

    private val db = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val time = object : TimeRepository {
        override suspend fun currentTimeMillis(): Long = 5000L
        override fun currentTimeMillisBlocking(): Long = 5000L
    }
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("receipts", Context.MODE_PRIVATE)

    /** A fresh repository over the same database, loaded as at app start. */
    private fun openRepository() =
        ReceiptRequeryRepository(db, calculator, ProductRequeryRepository(db, prefs), time).apply { initResource() }

    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    /** A ticket of one 10.00 line. */
    private fun openTicket(): OpenReceipt {
        val line = Product(id = 1L, name = "Tea", count = 0, keepCount = false, salePrice = 1000L, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        return (calculator.calculateReceipt("test",
            ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)) as OpenReceipt)
            .consolidate(2L)
    }

    private fun sell(open: OpenReceipt): BelroRio {
        val paid = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 1000, feeAmount = 0)
        return open.toArchiveReceipt(createdAt = 5L, typeSold = 7, printCount = 0, duePayDate = null, footerText = null,
            footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID, listArchivePayments = listOf(paid),
            lang = "en", archivedAt = null, currentTimeMillis = 10L)
    }

    @Test
    fun saleIsStoredAsOpenTicketThenAsArchiveAndMarkedSent() = runBlocking {
        val open = openTicket()

        openRepository().saveOpenReceiptsAsModified(listOf(open))
        val reopened = openRepository()
        val ticket = reopened.getAllOpenReceipts().single()
        assertEquals(open.localUUID, ticket.localUUID)
        assertEquals(1000L, ticket.calculation.finalAmount)
        assertEquals(listOf(open.localUUID), reopened.getOpenReceiptsToSync().map { it.localUUID })

        val sold = sell(open)
        reopened.saveHistoryReceipts(false, listOf(sold))
        reopened.deleteOpenReceiptsBySyncIds(setOf(open.createdAt), com.valsalia.domain.model.DeletedOpenReceipt.Reason.SOLD, 1L)

        val restarted = openRepository()
        assertTrue(restarted.getAllOpenReceipts().isEmpty())
        assertEquals(setOf(open.createdAt), restarted.getModifiedAndDeletedOpenReceipts().deletedIds)
        val unsent = restarted.getHistoryReceiptsNotSent().single() as BelroRio
        assertEquals(sold.localUUID, unsent.localUUID)
        assertEquals(1000L, unsent.calculation.finalAmount)
        assertEquals(listOf(1000L), unsent.payments.map { it.amount })
        assertEquals(listOf(1000L), unsent.listArchiveReceiptItems.map { it.calculation.amount })
        assertEquals(sold.localUUID, restarted.getHistoryReceiptByOpenReceiptUuid(open.localUUID)!!.localUUID)

        restarted.updateReceiptSyncIds(mapOf(sold.localUUID to 77L))
        assertTrue(restarted.getHistoryReceiptsNotSent().isEmpty())
        assertEquals(77L, restarted.getReceiptByUuid(sold.localUUID)!!.id)
    }

    @Test
    fun saleAndShiftUpdateAreStoredTogether() = runBlocking {
        val clock = object : ClockSource {
            override suspend fun syncTime(): Any = Unit
            override fun currentTimeMillis(): Long = 5000L
        }
        val shifts = CurrentShiftRequeryRepository(db, clock).apply { dismiss() }
        shifts.updatePaymentDetails(1000L, 5L, "Ann", null)
        val sold = sell(openTicket())

        SaleRequeryRepository(openRepository(), shifts).withTransaction(sold) { shift: com.valsalia.domain.Shift ->
            shift.copy(grossSales = shift.grossSales + sold.calculation.finalAmount)
        }

        assertEquals(1000L, shifts.loadPayments()!!.grossSales)
        assertEquals(sold.localUUID, openRepository().getHistoryReceiptsNotSent().single().localUUID)
    }
}
