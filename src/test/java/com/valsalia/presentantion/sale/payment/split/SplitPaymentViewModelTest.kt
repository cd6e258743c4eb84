package com.valsalia.presentantion.sale.payment.split

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase
import com.valsalia.domain.interactor.rewards.RewardsProcessingState
import com.valsalia.domain.interactor.sale.GetPartialPaymentCase
import com.valsalia.domain.interactor.sale.GetProcessingResults
import com.valsalia.domain.interactor.sale.PartialPaymentInteractor
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/** The split payment screen shows the sale's payment lines; charging a cash line opens the cash screen for it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SplitPaymentViewModelTest {

    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val cash = PaymentType.create(id = 1, method = "CASH", readableName = "Cash", order = 0)
    private val cashLine = UUID.randomUUID()
    private val screens = mutableListOf<Any?>()
    private val router = Proxy.newProxyInstance(Router::class.java.classLoader, arrayOf(Router::class.java)) { _, m, args ->
        if (m.name == "navigateTo") screens += args[0]
        null
    } as Router
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    private inline fun <reified T> notUsed(): T = unsafe.allocateInstance(T::class.java) as T

    @Test
    fun theSplitShowsItsLinesAndChargingACashLineOpensTheCashScreen() {
        val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 2000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val receipt = ReceiptDiscountCalculator { false }.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line)))
        val lines = listOf(PaymentRecord.PaymentItem(cashLine, cash, 1000), PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 1000))
        runBlocking {
            sale.saveState(ProcessingReceiptState(receipt).withPaymentsState(
                ProcessingPaymentsState(2000, lines, listOf(cash), OwnerProfile.FiscalIntegration.NONE)))
        }
        val executor = concurrent.TaskExecutor { it.run() }
        val ui = concurrent.SchedulerProvider { Schedulers.trampoline() }
        val types = Proxy.newProxyInstance(PaymentTypeRepository::class.java.classLoader, arrayOf(PaymentTypeRepository::class.java)) { _, m, _ ->
            if (m.name == "getPaymentTypesFlow") flowOf(listOf(cash)) else error(m.name)
        } as PaymentTypeRepository
        val viewModel = SplitPaymentViewModel(
            GetProcessingResults(sale, executor, threading2.PermissionSource { Schedulers.trampoline() }),
            ObserveRewardRedemptionStateCase(types, sale, RewardsProcessingState(), Dispatchers.Unconfined),
            notUsed(), notUsed(), notUsed(), notUsed(), notUsed(),
            PartialPaymentInteractor(GetPartialPaymentCase(sale, executor, ui), executor, ui),
            notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(),
            router,
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, viewModel.state.value.paymentsState?.newListPayments?.size)

        viewModel.onChargePayment(cashLine)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(PaymentFlowState.CashPartial(cashLine)), screens)
    }
}
