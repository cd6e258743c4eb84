package com.valsalia.presentantion.sale.sales.openreceipts

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase.OpenReceiptGroupBy
import com.valsalia.domain.interactor.openreceipts.RemoveOpenReceiptsCase
import com.valsalia.domain.interactor.openreceipts.SetOpenReceiptAsCurrentByIdCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import java.util.UUID
import java.lang.reflect.Proxy

/** The open tickets list shows each ticket by its sync id and age, a click takes the ticket up; in merge mode a click selects and "merge" goes on with the selection. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OpenReceiptsViewModelTest {

    private val calculator = ReceiptDiscountCalculator { false }

    private fun ticket(name: String, sequence: Long): OpenReceipt {
        val line = Product(id = sequence, name = "P", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        return calculator.calculateReceipt("test", OpenReceipt(UUID.randomUUID(), listReceiptItems = listOf(line),
            createdAt = sequence, sequenceNumber = NOW - sequence, name = name, revision = 1, cashierName = "Ann",
            salesChannel = null, tableName = null)) as OpenReceipt
    }

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private inline fun <reified T> unused(): T = answering<T> { error("not used: $it") }

    private val tickets = listOf(ticket("Table 1", 11), ticket("Table 2", 12))
    private val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
    private val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
        object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
        merchants, concurrent.TaskExecutor { it.run() }, answering<threading2.PermissionSource> { Schedulers.trampoline() }).apply { start() }
    private val router = SaleRouter(Dispatchers.Unconfined, permissions)
    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val setCurrent = SetOpenReceiptAsCurrentByIdCase(sale,
        answering<ReceiptRepository2> { if (it == "getAllOpenReceipts") tickets else error(it) },
        DiningOptionProcessor(unused<ProductRepository>(),
            answering<DiningOptionRepository> { if (it == "getBrivoTra") emptyList<Any>() else error(it) },
            answering<OwnerProfileRepository> { if (it == "loadOwnerProfile") OwnerProfileRequeryRepository.getDefaultProfile() else error(it) }),
        calculator, answering<CustomerRepository> { if (it == "getCustomerById") null else error(it) },
        threading2.TaskExecutor { it.run() }, answering<threading2.PermissionSource> { Schedulers.trampoline() })

    private fun openList(mergeMode: Boolean): OpenReceiptsViewModel {
        val case = ObserveGroupedOpenReceiptsByQueryCase(
            answering<ReceiptRepository2> { if (it == "observeOpenReceipts") flowOf(tickets) else error(it) },
            sale, merchants,
            answering<OwnerProfileRepository> { flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) },
            permissions,
            object : TimeRepository {
                override suspend fun currentTimeMillis() = NOW
                override fun currentTimeMillisBlocking() = NOW
            },
            concurrent.TaskExecutor { it.run() }, answering<threading2.PermissionSource> { Schedulers.trampoline() })
        @Suppress("OPT_IN_USAGE")
        router.goTo(SaleDestination.SetOnline(mergeMode))
        val viewModel = OpenReceiptsViewModel(SaleDestination.SetOnline(mergeMode), case,
            setCurrent, unusedCase(), permissions, router, GlobalScope)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    /** The delete case is not reached here. */
    private fun unusedCase(): RemoveOpenReceiptsCase {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        return unsafe.allocateInstance(RemoveOpenReceiptsCase::class.java) as RemoveOpenReceiptsCase
    }

    @Test
    fun listsTheEmployeesTicketsBySyncIdAndAgeAndAClickTakesOneUp() {
        val viewModel = openList(mergeMode = false)
        val own = viewModel.state.value.groupedOpenReceipts.getValue(OpenReceiptGroupBy.CURRENT_MERCHANT_RECEIPTS)

        assertEquals(listOf(11L, 12L), own.map { it.syncId })
        assertEquals(listOf(11L, 12L), own.map { it.currentTime - it.tsSaved })

        viewModel.onReceiptClick(own[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Table 2", (runBlocking { sale.getLatest() }.receipt as OpenReceipt).name)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }

    @Test
    fun inMergeModeAClickSelectsAndMergeGoesOnWithTheSelection() {
        val viewModel = openList(mergeMode = true)
        val (first, second) = viewModel.state.value.groupedOpenReceipts.getValue(OpenReceiptGroupBy.CURRENT_MERCHANT_RECEIPTS)

        viewModel.onReceiptClick(first)
        viewModel.onReceiptClick(second)
        viewModel.onReceiptClick(first)
        assertEquals(setOf(12L), viewModel.state.value.selectedIds)

        viewModel.openMergeReceipts()
        shadowOf(Looper.getMainLooper()).idle()
        val key = router.currentKey
        assertTrue(key is SaleDestination.SyncReceipts && key.syncIds == setOf(12L) && key.fullSync)
    }

    private companion object {
        const val NOW = 1_000_000L
    }
}
