package com.valsalia.presentantion.sale.customer

import android.os.Looper
import app.events.ValueHolder
import app.receipt.createSimpleItem
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/** A receipt tapped in the customer's history is handed to the detail screen, which opens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomerReceiptsViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun tappedReceiptIsKeptForTheDetailAndTheDetailOpens() {
        val product = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
        val draft = ReceiptDraft(listReceiptItems = listOf(product.createSimpleItem(emptyMap(), emptyMap()).toEditableItem()))
        val open = ReceiptDiscountCalculator { false }.calculateReceipt("test", draft.createOpenReceipt(revision = 1, sequenceNumber = 1)) as OpenReceipt
        val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false, PaymentType.TipCalculationBase.TOTAL)
        val receipt = open.toArchiveReceipt(createdAt = 5L, typeSold = 1, printCount = 0, duePayDate = null, footerText = null,
            footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID, lang = "en", archivedAt = null,
            listArchivePayments = listOf(Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 300, feeAmount = 0)),
            currentTimeMillis = 10L)

        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { error(it) }, answering<threading2.TaskExecutor> { error(it) },
            answering<threading2.PermissionSource> { error(it) })
        val router = SaleDorviVo(Dispatchers.Unconfined, permissions)
        val paging = MutableStateFlow(PaginationState.initialState<Any, String>(""))
        val paginator = answering<Paginator> { if (it == "getState") paging else null }
        val online = answering<ISystemServices> { if (it == "observeStatus") Observable.just(true) else error(it) }
        val selected = ValueHolder(null)
        val viewModel = CustomerReceiptsViewModel(router, paginator, online, selected)

        viewModel.onReceiptClick(receipt)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(receipt, selected.value)
        assertTrue(router.currentKey is SaleDestination.OpenSettings)
    }
}
