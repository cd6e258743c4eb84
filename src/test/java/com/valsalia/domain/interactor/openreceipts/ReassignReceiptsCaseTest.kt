package com.valsalia.domain.interactor.openreceipts

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.OpenReceiptsMismatchStreak
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.OpenReceipt
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/** Open tickets handed to another employee are re-stamped and stored to be sent. */
class ReassignReceiptsCaseTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun ticket(syncId: Long) = OpenReceipt(UUID.randomUUID(), createdAt = syncId, sequenceNumber = 1, revision = 0,
        cashierName = "Ann", salesChannel = null, tableName = null)

    @Test
    fun onlyTheChosenTicketsGoToTheNewEmployeeAndTheSaleInProgressStays() {
        val saved = mutableListOf<OpenReceipt>()
        val receipts = answering<ReceiptRepository2> { m, args ->
            when (m) {
                "getAllOpenReceipts" -> listOf(ticket(1), ticket(2))
                "saveOpenReceiptsAsModified" -> { @Suppress("UNCHECKED_CAST") saved += args[0] as Collection<OpenReceipt>; Unit }
                else -> error(m)
            }
        }
        val bob = Merchant(5, "Bob", null, "b@c.d", false, MerchantRole(1, emptySet()))
        val merchants = answering<MerchantRepository> { m, _ -> if (m == "getById") bob else error(m) }
        val time = object : TimeRepository {
            override suspend fun currentTimeMillis() = 7_000L
            override fun currentTimeMillisBlocking() = 7_000L
        }
        val sale = ProcessingReceiptStateRepositoryImpl()
        runBlocking { sale.saveState(ProcessingReceiptState(ReceiptDraft())) }
        val processor = ReceiptProcessor(
            answering { m, _ -> error(m) }, merchants, answering { m, _ -> error(m) }, ReceiptDiscountCalculator { false },
            PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, receipts,
            sale, answering { m, _ -> error(m) }, 100, TaxComparator { false },
            time, answering { m, _ -> error(m) }, Dispatchers.Unconfined,
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) }, answering { m, _ -> error(m) },
            emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
        )
        val sync = OpenReceiptsSynchronizer(answering { m, _ -> error(m) }, receipts, answering { m, _ -> error(m) },
            time, OpenReceiptsMismatchStreak(time))
        val draft = runBlocking { sale.getLatest() }

        ReassignReceiptsCase(merchants, receipts, sale, processor, sync, time,
            threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() })
            .buildUseCaseObservable(ReassignReceiptsCase.Param(setOf(2L), bob)).blockingAwait()

        // The ticket carries Bob's id (sent as merchId) as well as his name.
        assertEquals(listOf(listOf(2L, 5L, "Bob", 7_000L)), saved.map { listOf(it.createdAt, it.revision, it.cashierName, it.updatedAt) })
        // A new sale on the screen is none of the reassigned tickets, so it is kept.
        assertEquals(draft, runBlocking { sale.getLatest() })
    }
}
