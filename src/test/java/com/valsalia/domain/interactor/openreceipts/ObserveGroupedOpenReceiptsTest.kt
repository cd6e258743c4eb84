package com.valsalia.domain.interactor.openreceipts

import app.receipt.createSimpleItem
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase.OpenReceiptGroupBy
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase.SortBy
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The open tickets, searched and sorted, an employee's own apart; others' only with the permission. */
class ObserveGroupedOpenReceiptsTest {

    private val calculator = ReceiptDiscountCalculator { false }

    private fun ticket(name: String, cashier: String, price: Long, sequence: Long): OpenReceipt {
        val line = Product(id = sequence, name = "P", count = 0, keepCount = false, salePrice = price, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        return calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line))
            .createOpenReceipt(revision = 1, sequenceNumber = sequence, name = name, cashierName = cashier)) as OpenReceipt
    }

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun groups(permissions: Set<MerchantRole.Permission>, query: String, sortBy: SortBy): Map<OpenReceiptGroupBy, List<String>> = runBlocking {
        val tickets = listOf(ticket("Table 1", "Ann", 1000, 1), ticket("Table 2", "Bob", 3000, 2), ticket("Bar", "Ann", 500, 3))
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, permissions)))
        val permissionService = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            merchants, concurrent.TaskExecutor { it.run() }, answering<threading2.PermissionSource> { Schedulers.trampoline() }).apply { start() }
        val case = ObserveGroupedOpenReceiptsByQueryCase(
            answering<ReceiptRepository2> { if (it == "observeOpenReceipts") flowOf(tickets) else error(it) },
            ProcessingReceiptStateRepositoryImpl(), merchants,
            answering<OwnerProfileRepository> { flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) },
            permissionService,
            object : TimeRepository {
                override suspend fun currentTimeMillis() = 7L
                override fun currentTimeMillisBlocking() = 7L
            },
            concurrent.TaskExecutor { it.run() }, answering<threading2.PermissionSource> { Schedulers.trampoline() })
        val params = ObserveGroupedOpenReceiptsByQueryCase.GroupedReceiptsParams(
            BehaviorRelay.createDefault(query), false, BehaviorRelay.createDefault(sortBy))
        case.buildUseCaseObservable(params).timeout(5, TimeUnit.SECONDS).blockingFirst()
            .groups.mapValues { (_, receipts) -> receipts.map { it.name } }
    }

    @Test
    fun ownTicketsComeApartAndOthersOnlyWithThePermission() {
        assertEquals(mapOf(OpenReceiptGroupBy.CURRENT_MERCHANT_RECEIPTS to listOf("Bar", "Table 1")),
            groups(emptySet(), "", SortBy.NAME))
        assertEquals(mapOf(OpenReceiptGroupBy.CURRENT_MERCHANT_RECEIPTS to listOf("Table 1"),
            OpenReceiptGroupBy.OTHER_RECEIPTS to listOf("Table 2")),
            groups(setOf(MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS), "table", SortBy.AMOUNT))
    }
}
