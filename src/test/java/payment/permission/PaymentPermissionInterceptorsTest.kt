package payment.permission

import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.IsPaymentLockedCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft
import java.util.UUID

/** Once part of a split payment is paid, or while the terminal runs it, the payment screens open without asking the manager's PIN again. */
class PaymentPermissionInterceptorsTest {

    private val pinAsked = mutableListOf<Set<Permission>>()
    private var pinAnswer = true
    private val pin = object : BatchProcessor {
        override suspend fun process(permissions: Set<Permission>) = pinAnswer.also { pinAsked += permissions }
    }
    private val cashier = Merchant(1, "E1", "1234", "", false, MerchantRole(1, emptySet()))
    private val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, InMemoryMerchants(cashier),
        { it.run() }, { Schedulers.trampoline() }).also { it.start() }
    private val sale = ProcessingReceiptStateRepositoryImpl()
    // As the payment feature's component wires them: one router shared by both interceptors.
    private val router = BaseRouter(Dispatchers.Unconfined, permissions)
    private val interceptors = PaymentPermissionInterceptors(permissions,
        SplitPaymentPermissionInterceptor(router, IsPaymentLockedCase(sale, Dispatchers.Unconfined)),
        InProgressPaymentPermissionInterceptor(router)).also { it.register() }

    @Test
    fun aPaidSplitPartHoldsBackThePaymentPermissionUntilThePaymentFeatureCloses() = runBlocking {
        router.navigateTo(PaymentFlowState.PartialMain)
        assertEquals(listOf(setOf(Permission.ACCESS_ACCEPT_PAYMENTS)), pinAsked)
        permissions.discardPermission(Permission.ACCESS_ACCEPT_PAYMENTS)
        val cash = PaymentType.create(id = 1, method = "CASH", readableName = "Cash", order = 0)
        val paid = PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 1000, isPaid = true)
        sale.saveState(ProcessingReceiptState(ReceiptDraft(), paymentsState = ProcessingPaymentsState(
            2000, listOf(paid, PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 1000)), listOf(cash),
            OwnerProfile.FiscalIntegration.NONE)))
        pinAnswer = false

        router.navigateTo(PaymentFlowState.CashPartial(paid.id))
        assertEquals(2, router.backStack().size)
        assertEquals(1, pinAsked.size)

        interceptors.close()
        permissions.discardPermission(Permission.ACCESS_ACCEPT_PAYMENTS)
        router.navigateTo(PaymentFlowState.Finished)
        assertEquals(2, router.backStack().size)
        assertEquals(2, pinAsked.size)
    }

    @Test
    fun whileTheTerminalRunsThePaymentTheNextPaymentScreenOpensWithoutAPin() = runBlocking {
        router.navigateTo(PaymentFlowState.TransactionStatus)
        permissions.discardPermission(Permission.ACCESS_ACCEPT_PAYMENTS)
        pinAnswer = false

        router.navigateTo(PaymentFlowState.Finished)
        assertEquals(PaymentFlowState.Finished, router.backStack().last())
        assertEquals(1, pinAsked.size)
    }
}
