package com.valsalia.presentantion.belrorio.refund

import app.refund.di.RefundComponent
import app.refund.di.RefundDependencies
import app.state.PaymentTransactionState
import app.transaction.ApiRefundTransaction
import app.transaction.ApiRefundTransactionStateInteractor
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.repository.PaymentMethodRepository
import com.valsalia.domain.repository.RefundRepository
import com.valsalia.domain.service.PermissionService
import com.valsalia.domain.interactor.permission.MerchantNotifier
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import di.ComponentLocator
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pricing.RefundCalculator
import java.lang.reflect.Proxy
import kotlin.reflect.typeOf

/**
 * A card refund run on a terminal: the refund feature builds its component from the host's
 * RefundDependencies, and the status screen's view model follows the terminal's refund record —
 * a timeout shows the timeout layout with back allowed; an approved refund clears the refund
 * draft and closes the feature.
 */
@RunWith(RobolectricTestRunner::class)
class RefundApiStatusFlowTest {

    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val records = MutableStateFlow(ApiRefundTransaction(1500, PaymentTransactionState.InProgress, PaymentType.Method.PayGate))
    private val savedDrafts = mutableListOf<Any?>()

    private val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
    private val schedulers = object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() }

    private val host: RefundDependencies = stub { name, args ->
        when (name) {
            "scope" -> CoroutineScope(Dispatchers.Unconfined)
            "dispatcher", "ioDispatcher" -> Dispatchers.Unconfined
            "refundCalculator" -> RefundCalculator()
            "permissionService" -> PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
                stub { n, _ -> error("not used: $n") }, stub { n, _ -> error("not used: $n") }, executor, schedulers)
            "refundRepository" -> stub<RefundRepository> { n, a ->
                if (n == "saveRefund") { savedDrafts += a[0]; Unit } else error("not used: $n")
            }
            "refundSettings" -> ApiRefundTransactionStateInteractor(
                stub<PaymentMethodRepository> { n, _ -> if (n == "observeMethods") records else error("not used: $n") },
                executor, schedulers
            )
            "openBackOfficePaymentSettingCase" -> OpenBackOfficeUrlPaymentTypeCase(
                stub { n, _ -> error("not used: $n") }, stub { n, _ -> error("not used: $n") },
                stub { n, _ -> error("not used: $n") }, executor, schedulers
            )
            else -> error("not used: $name")
        }
    }

    @After
    fun tearDown() {
        ComponentLocator.unregister(typeOf<RefundDependencies>())
        ComponentLocator.unregister(typeOf<RefundComponent>())
    }

    @Test
    fun terminalRefundStatus() = runBlocking {
        var closed = 0
        ComponentLocator.register(typeOf<RefundDependencies>(), host)
        RefundFeature(RefundFeature.Dependencies(onClose = { closed++ }))
        val component = ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent
        val viewModel = component.viewModelFactory.create(RefundApiStatusViewModel::class.java)
        ShadowLooper.idleMainLooper()

        val processing = viewModel.observeState().first()
        assertEquals(RefundApiStatusViewModel.ViewLayout.ShowFollowInstructions, processing.viewLayout)
        assertEquals(false, processing.isBackButtonEnabled)

        records.value = ApiRefundTransaction(1500, PaymentTransactionState.TimedOut, PaymentType.Method.PayGate)
        ShadowLooper.idleMainLooper()
        val timedOut = viewModel.observeState().first()
        assertEquals(RefundApiStatusViewModel.ViewLayout.TimeoutError, timedOut.viewLayout)
        assertTrue(timedOut.isBackButtonEnabled)

        records.value = ApiRefundTransaction(1500, PaymentTransactionState.Completed(
            PaymentType(1, PaymentType.Method.PayGate, "Card", 0, false, false, null, null, false,
                PaymentType.TipCalculationBase.values().first())
        ), PaymentType.Method.PayGate)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>(null), savedDrafts)
        assertEquals(1, closed)
    }
}
