package com.valsalia.presentantion.belrorio.list

import android.os.Looper
import app.domain.permission.RefundDorviVo
import app.receipt.createSimpleItem
import app.search.ReceiptStateHolder
import app.search.SearchStateHolder
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import receipt.ReceiptDraft
import receipt.ReceiptWithPayments

/** The receipt list shows the loaded receipts, and picking one hands it to the detail screen. */
@RunWith(RobolectricTestRunner::class)
class ReceiptsArchiveListViewModelTest {

    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    private fun archivedReceipt(): ReceiptWithPayments {
        val line = Product(id = 1L, name = "Tea", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val open = ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)
            .let { ReceiptDiscountCalculator { false }.calculateReceipt("test", it) as OpenReceipt }
        val payment = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 1000, feeAmount = 0)
        return open.toArchiveReceipt(
            createdAt = 5L, typeSold = 42, printCount = 3, duePayDate = null, footerText = null, footerMemo = null,
            cashRegisterName = "POS 1", openReceiptRef = open.localUUID, listArchivePayments = listOf(payment), lang = "en",
            archivedAt = null, currentTimeMillis = 10L
        )
    }

    @Test
    fun loadedReceiptsAreListedAndThePickedOneGoesToTheDetails() {
        val receipt = archivedReceipt()
        val pages = MutableStateFlow(PaginationState(listOf(receipt), PaginationState.Status.DATA, null, ""))
        val paginator = object : Paginator {
            override val state: StateFlow<*> = pages
            override fun dispatch(action: Paginator.PaginatorAction) = Unit
            override fun close() = Unit
        }
        val merchants = InMemoryMerchants(
            Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_VIEW_RECEIPTS)))
        )
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val executor = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, executor, immediate)
            .apply { start() }
        val online = Proxy.newProxyInstance(ISystemServices::class.java.classLoader, arrayOf(ISystemServices::class.java)) { _, m, _ ->
            if (m.name == "observeStatus") Observable.just(true) else error("not used: ${m.name}")
        } as ISystemServices
        val selected = ReceiptStateHolder()
        val emptyStatus = SearchStateHolder()

        val vm = ReceiptsArchiveListViewModel(
            paginator, permissions, online, RefundDorviVo(Dispatchers.Unconfined, permissions),
            CoroutineScope(Dispatchers.Unconfined), selected, emptyStatus,
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(receipt), vm.state.value.receipts)
        assertEquals(ReceiptsArchiveListViewModel.Toolbar.SEARCH, vm.state.value.toolbar)
        assertEquals(SearchStateHolder.SearchResult.HasData, emptyStatus.getState().value)

        vm.selectReceipt(receipt)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ReceiptStateHolder.Info(receipt, true), selected.getState().replayCache.single())
        assertEquals(receipt.localUUID, vm.state.value.selectedReceiptUuid)
    }
}
