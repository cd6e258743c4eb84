package com.valsalia.presentantion.sale.payment

import app.state.PaymentTransactionState
import app.transaction.ApiPaymentTransaction
import app.sale.PaymentTransactionStateUseCase
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.PaymentRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.presentantion.core.ConsumableEvent
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.router.Router
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * D, a payment on a card terminal run through the backend: while the terminal works the screen
 * shows progress; a rejected card payment asks for the terminal's API key and "enter API key"
 * opens the card terminal settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ApiBasedOperationViewModelTest {

    private val exec = concurrent.TaskExecutor { it.run() }
    private val post = concurrent.SchedulerProvider { Schedulers.trampoline() }

    private inline fun <reified T : Any> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T

    private inline fun <reified T : Any> unused(): T {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        return unsafe.allocateInstance(T::class.java) as T
    }

    @Test
    fun rejectedCardPaymentAsksForApiKey() {
        val transaction = MutableStateFlow(ApiPaymentTransaction("ref-1", 1500, PaymentType.Method.PayGate, PaymentTransactionState.InProgress))
        val routed = mutableListOf<Any?>()
        val router = proxy<Router> { name, args -> if (name == "navigateTo") routed += args[0] else error(name) }
        val payments = proxy<PaymentRepository> { name, _ -> if (name == "observePayments") transaction else error(name) }
        val viewModel = ApiBasedOperationViewModel(PaymentTransactionStateUseCase(payments, exec, post), unused(), unused(), unused(), router)
        ShadowLooper.idleMainLooper()

        assertEquals(ApiBasedOperationViewModel.PaymentStatus.InProgress, viewModel.state.value.status)
        assertEquals(1500L, viewModel.state.value.amount)

        transaction.value = transaction.value.copy(state = PaymentTransactionState.Rejected)
        ShadowLooper.idleMainLooper()
        val asked = viewModel.state.value.event
        assertEquals(ConsumableEvent.Triggered(ApiBasedOperationViewModel.Action.ShowConfigurationError()), asked)

        viewModel.dispatchAction(ApiBasedOperationViewModel.Action.ShowConfigurationError(enterApiKey = trueResult))
        assertEquals(listOf<Any?>(PaymentFlowState.PayGateSettings(null)), routed)
        assertEquals(ConsumableEvent.Consumed, viewModel.state.value.event)
    }

    @Test
    fun approvedCardPaymentGoesToTheFinishScreen() {
        val transaction = MutableStateFlow(ApiPaymentTransaction("ref-2", 900, PaymentType.Method.PayGate, PaymentTransactionState.InProgress))
        val routed = mutableListOf<Any?>()
        val router = proxy<Router> { name, args -> if (name == "navigateTo") routed += args[0] else error(name) }
        val payments = proxy<PaymentRepository> { name, _ -> if (name == "observePayments") transaction else error(name) }
        // The paid receipt is read only for analytics; here it cannot be read, which is logged.
        val receipt = GetProcessingReceiptStateCase(proxy<ProcessingReceiptStateRepository> { name, _ -> error(name) },
            proxy<CustomerRepository> { name, _ -> error(name) }, proxy<TimeRepository> { name, _ -> error(name) }, exec, post)
        ApiBasedOperationViewModel(PaymentTransactionStateUseCase(payments, exec, post), receipt, unused(), unused(), router)
        ShadowLooper.idleMainLooper()

        val card = PaymentType(3L, PaymentType.Method.PayGate, "Card", 1, false, false, null, null, false, PaymentType.TipCalculationBase.TOTAL)
        transaction.value = transaction.value.copy(state = PaymentTransactionState.Approved(card))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any?>(PaymentFlowState.Finished), routed)
    }
}
