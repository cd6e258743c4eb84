package com.valsalia.domain.paginator

import app.receipt.createSimpleItem
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.paginator.datasource.ReceiptDataSource
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft
import receipt.ReceiptWithPayments
import java.lang.reflect.Proxy
import java.util.UUID

/** The receipts list's first page — an outdated archive is refreshed from the server first, newest receipts first. */
class ReceiptDataSourceTest {

    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    private fun sold(id: Long, time: Long): ReceiptWithPayments {
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val open = ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)
        val paid = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 100, feeAmount = 0)
        return open.toArchiveReceipt(createdAt = time, typeSold = id.toInt(), printCount = 1, duePayDate = null, footerText = null,
            footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID, listArchivePayments = listOf(paid),
            lang = "en", archivedAt = null, currentTimeMillis = time).copy(id = id)
    }

    private inline fun <reified T> answering(crossinline answer: (String, List<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args?.toList().orEmpty())
        } as T

    @Test
    fun anOutdatedArchiveIsRefreshedFromTheServerBeforeTheFirstPage() = runBlocking {
        val stored = mutableListOf(sold(1, 100))
        val saved = mutableListOf<Any?>()
        val refreshedAt = mutableListOf<Any?>()
        val repository = answering<ReceiptRepository> { m, args ->
            when (m) {
                "getHistoryReceiptEntriesRange" -> ReceiptRepository2.AllHistoryReceiptChunk(stored.sortedByDescending { it.timeMillis }, stored.size, false)
                "saveHistoryReceipts" -> { saved += args[0]; @Suppress("UNCHECKED_CAST") stored += args[1] as List<ReceiptWithPayments>; Unit }
                else -> error(m)
            }
        }
        val remote = answering<ReceiptRemote> { m, args ->
            if (m == "fetchNextPortionOfHistoryReceipts" && args[0] == 0L) ReceiptRemote.FetchReceiptsResult(listOf(sold(2, 200)), false) else error(m)
        }
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_VIEW_RECEIPTS))))
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            merchants, concurrent.TaskExecutor { it.run() }, answering<threading2.PermissionSource> { _, _ -> Schedulers.trampoline() }).apply { start() }
        val timestamps = answering<LocalDataRepository> { m, args ->
            when (m) {
                // Last refreshed long ago.
                "countAll" -> 0L
                "removeRange" -> { refreshedAt += args[0]; Unit }
                "observeAll" -> emptyFlow<Long>()
                else -> error(m)
            }
        }
        val clock = answering<ClockSource> { _, _ -> 1_000_000L }
        val source = ReceiptDataSource(repository, remote, permissions,
            answering<ISystemServices> { m, _ -> if (m == "fetchConfig") Single.just(true) else error(m) }, timestamps, clock)

        val result = source.load(PaginationState.initialState(""), PageLoader.Action.Next) as PageLoader.Result.Success

        assertEquals(listOf(2L, 1L), result.data.map { it.id })
        assertEquals(listOf<Any?>(true), saved)
        assertEquals(listOf<Any?>(1_000_000L), refreshedAt)
    }
}
