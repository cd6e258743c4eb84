package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.paymentsystems.poslink.ObservePosLinkPairedTerminalCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.PosLinkRepository
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The payment types settings list shows the acquirers only; a PosLink type is set up while a terminal is paired. */
class PaymentTypesSettingsTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun type(id: Long, method: PaymentType.Method) =
        PaymentType(id, method, null, 0, false, false, null, null, false, PaymentType.TipCalculationBase.TOTAL)

    @Test
    fun onlyAcquirersAreListedAndPosLinkIsSetUpWhileATerminalIsPaired() = runBlocking {
        val posLink = type(3, PaymentType.Method.PosLink(PaymentType.Method.ConnectionType.API_BASED))
        val types = answering<PaymentTypeRepository> {
            if (it == "getPaymentTypesFlow") flowOf(listOf(type(1, PaymentType.Method.Cash), type(2, PaymentType.Method.PayGate), posLink)) else error(it)
        }
        val paired = MutableStateFlow<PosLinkTerminalInfo?>(null)
        val terminal = ObservePosLinkPairedTerminalCase(answering<PosLinkRepository> { if (it == "observeConfig") paired else error(it) },
            threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() })
        val case = ObservePaymentTypesWithConfigStatusCase(types, terminal, Dispatchers.Unconfined)

        val unpaired = case.execute(Unit).first()
        assertEquals(listOf(2L, 3L), unpaired.map { it.paymentTypeId })
        assertEquals(listOf(null, false), unpaired.map { it.configured })

        paired.value = PosLinkTerminalInfo(null, PosLinkTerminal.Id("T-1"))
        assertEquals(true, case.execute(Unit).first().last().configured)
    }
}
