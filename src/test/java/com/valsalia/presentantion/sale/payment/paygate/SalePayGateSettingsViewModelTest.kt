package com.valsalia.presentantion.sale.payment.paygate

import android.os.Looper
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.paymentsystems.apibased.ResetApiTransactionCase
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCase
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsAndResumeTransactionCase
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.PaymentRepository
import com.valsalia.presentantion.router.Router
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The pay gate settings screen shows the stored key; leaving it resets the API transaction and closes the payment. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SalePayGateSettingsViewModelTest {

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    @Test
    fun theStoredKeyIsShownAndBackResetsTheApiTransactionAndCloses() {
        val calls = mutableListOf<String>()
        val reset = mutableListOf<Any?>()
        val keys = proxy<KeyValueRepository> { name, args -> if (name == "getValue" && args[0] == "paygate_api_key") "key-1" else error(name) }
        val payments = proxy<PaymentRepository> { name, args -> if (name == "updatePayment") { reset.addAll(args.take(4)); Unit } else error(name) }
        val router = proxy<Router> { name, _ -> calls += name; null }
        val executor = concurrent.TaskExecutor { it.run() }
        val ui = threading2.PermissionSource { Schedulers.trampoline() }
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

        val viewModel = SalePayGateSettingsViewModel(router, PayGateGetSettingsCase(keys, executor, ui),
            ResetApiTransactionCase(payments, executor, ui),
            unsafe.allocateInstance(PayGateSaveSettingsAndResumeTransactionCase::class.java) as PayGateSaveSettingsAndResumeTransactionCase)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("key-1", viewModel.state.value.apiKey)
        assertTrue(viewModel.state.value.isPairButtonEnabled)

        viewModel.onBackButtonClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>("", 0L, PaymentType.Method.Other), reset.take(3))
        assertEquals(listOf("close"), calls)
    }
}
