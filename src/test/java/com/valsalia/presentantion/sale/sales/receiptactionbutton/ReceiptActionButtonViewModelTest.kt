package com.valsalia.presentantion.sale.sales.receiptactionbutton

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.login.SyncAfterStartCase
import com.valsalia.domain.interactor.mergereceipts.MergeAvailabilityUseCase
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase
import com.valsalia.domain.interactor.openreceipts.ReprintCurrentReceiptCase
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase
import com.valsalia.domain.interactor.openreceipts.SynchronizeOpenReceiptsCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.ClearCurrentReceiptCase
import com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCase
import com.valsalia.domain.interactor.sale.ReprintStateInteractor
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import receipt.OpenReceipt
import java.lang.reflect.Proxy
import java.util.UUID

/** An open ticket taken up on the sale offers void, edit and move; move goes to the move screen for that ticket. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReceiptActionButtonViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private inline fun <reified T> unused(): T = answering<T> { error("not used: $it") }

    /** Cases this path does not reach. */
    private inline fun <reified T> unusedCase(): T {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        return unsafe.allocateInstance(T::class.java) as T
    }

    @Test
    fun anOpenTicketCanBeVoidedEditedAndMoved() {
        val executor = concurrent.TaskExecutor { it.run() }
        val scheduler = answering<concurrent.SchedulerProvider> { Schedulers.trampoline() }
        val line = Product(id = 1L, name = "Tea", count = 0, keepCount = false, salePrice = 1000L, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val ticket = OpenReceipt(UUID.randomUUID(), listReceiptItems = listOf(line), createdAt = 111L, sequenceNumber = 222L,
            name = "Table 1", revision = 1, cashierName = "Ann", salesChannel = null, tableName = null)
        val sale = ProcessingReceiptStateRepositoryImpl().apply { runBlocking { saveState(ProcessingReceiptState(ticket)) } }
        val profile = OwnerProfileRequeryRepository.getDefaultProfile().copy(useOpenReceipts = true)
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, unused<MerchantRepository>(), executor, scheduler)
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        val viewModel = ReceiptActionButtonViewModel(
            unusedCase<SynchronizeOpenReceiptsCase>(), unusedCase<ReprintCurrentReceiptCase>(),
            unusedCase<SaveCurrentReceiptAsOpenCase>(),
            ObserveProcessingReceiptStateCase(sale, answering<OwnerProfileRepository> { flowOf(profile) }, executor, scheduler),
            MergeAvailabilityUseCase(answering<ReceiptRepository2> { if (it == "observeOpenReceipts") flowOf(emptyList<OpenReceipt>()) else error(it) },
                sale, executor, scheduler),
            ReprintStateInteractor(sale, answering<OwnerProfileRepository> { flowOf(profile) },
                answering<SettingsRepository> { flowOf(emptyList<Any>()) }, PrinterPool(unused<PrinterFactory>(), executor),
                unused<ClockSource>(), executor, scheduler),
            unusedCase<ClearCurrentReceiptCase>(), unusedCase<GetIsUsePredefinedTicketsCase>(), unusedCase<SyncAfterStartCase>(),
            unusedCase<ResetPrinterPoolCase>(), unusedCase<PermissionExecutor>(), PrinterPool(unused<PrinterFactory>(), executor),
            router, GlobalScope)
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.state.value
        assertTrue(state.isClearTicketEnabled && state.isEditTicketEnabled && state.isMoveTicketEnabled)
        assertFalse(state.clearOrVoidMenuItemTitle)
        assertFalse(state.isMergeTicketEnabled)

        viewModel.onMoveTicketClick()
        val key = router.currentKey
        assertTrue(key is SaleDestination.SyncOptions)
        assertEquals(setOf(111L), (key as SaleDestination.SyncOptions).syncIds)
    }
}
