package com.valsalia.presentantion.sale.payment.split

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.sale.GetPartialCashPaymentCase
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.router.Router
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/** The cash part of a split payment shows what is due and the suggested notes; an unknown part leaves the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CashPartialPaymentViewModelTest {

    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val cash = PaymentType.create(id = 1, method = "CASH", readableName = "Cash", order = 0)
    private val paymentId = UUID.randomUUID()
    private val routerCalls = mutableListOf<String>()
    private val router = Proxy.newProxyInstance(Router::class.java.classLoader, arrayOf(Router::class.java)) { _, m, _ ->
        routerCalls += m.name; null
    } as Router

    private fun openCashPart(id: UUID): CashPartialPaymentViewModel {
        val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val receipt = ReceiptDiscountCalculator { false }.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line)))
        runBlocking {
            sale.saveState(ProcessingReceiptState(receipt).withPaymentsState(ProcessingPaymentsState(
                1000, listOf(PaymentRecord.PaymentItem(paymentId, cash, 1000)), listOf(cash), OwnerProfile.FiscalIntegration.NONE)))
        }
        val profiles = Proxy.newProxyInstance(OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)) { _, m, _ ->
            if (m.name == "loadStore") MoneyFormat(2, ".", " ", 3, 3, "$", true, true, true, false, listOf(5L, 10L, 20L)) else error(m.name)
        } as OwnerProfileRepository
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val labels = Proxy.newProxyInstance(PaymentTypeResources::class.java.classLoader, arrayOf(PaymentTypeResources::class.java)) { _, m, _ ->
            error(m.name)
        } as PaymentTypeResources
        @Suppress("OPT_IN_USAGE")
        val viewModel = CashPartialPaymentViewModel(id,
            GetPartialCashPaymentCase(sale, profiles, concurrent.TaskExecutor { it.run() }, concurrent.SchedulerProvider { Schedulers.trampoline() }),
            // Charging is not reached here.
            unsafe.allocateInstance(PayPartialPaymentCase::class.java) as PayPartialPaymentCase,
            labels, router, GlobalScope)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun theCashPartShowsWhatIsDueAndTheNotesToSuggest() {
        val state = openCashPart(paymentId).state.value

        assertEquals(CashPartialPaymentViewModel.State.Status.INITIALIZED, state.status)
        assertEquals(1000L, state.roundedTotalAmount)
        assertEquals(1000L, state.cashAmount)
        assertEquals("Cash", state.readableName)
        assertTrue(state.isEnoughCash)
        assertTrue(state.predictedCashAmounts.isNotEmpty() && state.predictedCashAmounts.all { it >= 1000L })
    }

    @Test
    fun anUnknownPartLeavesTheScreen() {
        val state = openCashPart(UUID.randomUUID()).state.value

        assertEquals(CashPartialPaymentViewModel.State.Status.NONE, state.status)
        assertEquals(listOf("clearBackStack"), routerCalls)
    }
}
