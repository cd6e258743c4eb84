package com.valsalia.domain.interactor.openreceipts

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.tax.TaxComparator
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.service.OpenReceiptsMismatchStreak
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.OpenReceipt
import java.lang.reflect.Proxy
import java.util.UUID

/** Open tickets deleted from the list are recorded as deleted by the user for the sync. */
class RemoveOpenReceiptsCaseTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun ticket(syncId: Long, savedAt: Long) = OpenReceipt(UUID.randomUUID(), createdAt = syncId,
        sequenceNumber = savedAt, revision = 2, cashierName = null, salesChannel = null, tableName = null)

    @Test
    fun onlyTheChosenTicketsAreDeletedUnderTheCurrentEmployee() {
        val deleted = mutableListOf<List<Any?>>()
        val tickets = listOf(ticket(1, 100), ticket(2, 200))
        val receipts = answering<ReceiptRepository> { m, args ->
            when (m) {
                "getAllOpenReceipts" -> tickets
                "deleteOpenReceiptsBySyncIds" -> { deleted += args.take(3); Unit }
                else -> error(m)
            }
        }
        val ann = Merchant(2, "Ann", null, "a@b.c", false, MerchantRole(1, emptySet()))
        val merchants = answering<MerchantRepository> { m, _ -> if (m == "getById" || m == "getMerchant") ann else error(m) }
        val calculator = ReceiptDiscountCalculator { false }
        val processor = ReceiptProcessor(
            answering { m, _ -> error(m) }, merchants, answering { m, _ -> error(m) }, calculator,
            PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, receipts,
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, 100, TaxComparator { false },
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, Dispatchers.Unconfined,
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) }, answering { m, _ -> error(m) },
            emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
        )
        val sync = OpenReceiptsSynchronizer(answering { m, _ -> error(m) }, receipts, answering { m, _ -> error(m) },
            answering { m, _ -> error(m) }, OpenReceiptsMismatchStreak(answering { m, _ -> error(m) }))
        val case = RemoveOpenReceiptsCase(receipts, answering { m, _ -> error(m) },
            answering { m, _ -> if (m == "loadCashRegister") null else error(m) }, merchants, calculator, sync, processor,
            threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() })

        val result = case.buildUseCaseObservable(setOf(2L)).blockingGet()

        assertEquals(listOf(listOf(setOf(2L), DeletedOpenReceipt.Reason.DELETED_BY_USER, 2L)), deleted)
        // Without a cash register there is no kitchen to tell; the result is keyed by sync id.
        assertEquals(mapOf(2L to emptyList<Any>()), result.mapMapKitchenPrinterTasks)
    }
}
