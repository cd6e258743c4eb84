package com.valsalia.presentantion.sale.sales.receiptbutton

import android.os.Looper
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase
import com.valsalia.domain.interactor.openreceipts.SynchronizeOpenReceiptsCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.processor.ProductStockProcessor
import com.valsalia.domain.interactor.sale.GetOwnerProfile
import com.valsalia.domain.interactor.sale.ObserveReceiptButtonsStateCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.domain.interactor.sale.helpers.StartPaymentAfterFiscalCheckCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UseShiftHolder
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.settings.view.MenuRouter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** On an empty sale with open tickets the ticket button is enabled and opens the open-tickets list. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReceiptButtonViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private inline fun <reified T> unused(): T = answering<T> { error("not used: $it") }

    /** Cases this path does not reach. */
    private inline fun <reified T> unusedCase(): T {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        return unsafe.allocateInstance(T::class.java) as T
    }

    @Test
    fun anEmptySaleWithOpenTicketsOpensTheTicketsList() {
        val executor = concurrent.TaskExecutor { it.run() }
        val scheduler = answering<threading2.PermissionSource> { Schedulers.trampoline() }
        val sale = ProcessingReceiptStateRepositoryImpl().apply { runBlocking { saveState(ProcessingReceiptState(ReceiptDraft())) } }
        val profiles = answering<OwnerProfileRepository> { flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) }
        val buttons = ObserveReceiptButtonsStateCase(
            answering<ReceiptRepository2> { if (it == "observeOpenReceipts") flowOf(listOf("a saved ticket")) else error(it) },
            UseShiftHolder(Dispatchers.Unconfined, profiles),
            answering<ShiftPaymentRepository> { if (it == "observeTotals") flowOf(null) else error(it) },
            sale,
            ProductStockProcessor(unused<ProductRepository>(), profiles,
                answering<ISystemServices> { if (it == "observeStatus") Observable.just(false) else error(it) }, executor),
            executor, scheduler)
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, unused<MerchantRepository>(), executor, scheduler)
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        val smartRouter = ProcessingReceiptItemSmartRouter(UnsetProcessingReceiptItemCase(sale, executor, scheduler),
            UnsetProcessingReceiptItemVariationCase(sale, executor, scheduler), router)
        val viewModel = ReceiptButtonViewModel(router, unused<MenuRouter>(), MainDorviVo(Dispatchers.Unconfined, permissions), buttons,
            unusedCase<SaveCurrentReceiptAsOpenCase>(), unusedCase<GetIsUsePredefinedTicketsCase>(),
            GetOwnerProfile(answering<OwnerProfileRepository> { if (it == "observeEmailConfirmed") flowOf(true) else error(it) }, executor, scheduler),
            unusedCase<SynchronizeOpenReceiptsCase>(), smartRouter, unusedCase<StartPaymentAfterFiscalCheckCase>(), GlobalScope)
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.state.value
        assertTrue(state.isCompose && state.isOpenTicketButtonEnabled)
        assertFalse(state.isChargeButtonEnabled)

        viewModel.onSaveOpenReceiptClick()
        shadowOf(Looper.getMainLooper()).idle()
        val key = router.currentKey
        assertTrue(key is SaleDestination.SetOnline && !key.online)
    }
}
