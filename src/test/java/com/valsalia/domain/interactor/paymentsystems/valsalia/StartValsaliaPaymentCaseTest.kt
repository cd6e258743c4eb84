package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.SyncStatusRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** D-card: a Valsalia payment starts only on a ready reader; a tipping reader asks for the tip first. */
class StartValsaliaPaymentCaseTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val valsalia = PaymentType(5, PaymentType.Method.ValsaliaPayment, "Card", 0, true, false, null, null,
        false, PaymentType.TipCalculationBase.TOTAL)
    private val sale = ProcessingReceiptStateRepositoryImpl()
    private var tapToPay = true
    private var support: ActivationResult = ActivationResult.Checked.Supported
    private var terminal: ValsaliaTerminal? = null
    private var bluetooth: ValsaliaBluetoothReadiness = ValsaliaBluetoothReadiness.Ready

    private val start = StartValsaliaPaymentCase(
        ResolveValsaliaReaderReadinessCase(
            answering<SyncStatusRepository> { m, _ ->
                when (m) {
                    "flush" -> tapToPay
                    "fetchConfig" -> terminal
                    else -> error(m)
                }
            },
            answering<ValsaliaPaymentInteractor> { m, _ -> if (m == "tapToPaySupport") support else error(m) },
            answering<ValsaliaBluetoothReadinessProvider> { m, _ -> if (m == "getReadiness") bluetooth else error(m) },
            Dispatchers.Unconfined,
        ),
        UpdateSelectedPaymentTypeCase(sale, object : TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() }),
        Dispatchers.Unconfined,
    )

    private fun charge() = runBlocking { start(StartValsaliaPaymentCase.Params(valsalia, 1200, null)) }

    @Test
    fun aReadyReaderChargesAndATippingOneAsksForTheTipFirst() = runBlocking {
        sale.saveState(ProcessingReceiptState(ReceiptDraft()).withPaymentsState(
            ProcessingPaymentsState(1200, emptyList(), listOf(valsalia), OwnerProfile.FiscalIntegration.NONE)))

        // Tap to Pay collects the tip in the app: the payment is chosen and the tip screen follows.
        assertEquals(StartValsaliaPaymentCase.ChargeState.RequiresTipScreen, charge())
        val chosen = sale.getLatest().paymentsState.newListPayments.single()
        assertEquals(listOf(valsalia, 1200L, true), listOf(chosen.paymentType, chosen.paidAmount, chosen.selected))

        // A Smart Reader over the internet takes no in-app tip: the charge starts at once.
        tapToPay = false
        terminal = ValsaliaTerminal("t1", ValsaliaTerminalType.INTERNET, "T700", "S-1")
        assertEquals(StartValsaliaPaymentCase.ChargeState.ReadyToCharge, charge())
    }

    @Test
    fun aBlockedReaderStopsTheChargeWithItsReason() {
        support = ActivationResult.Checked.NotActivated
        assertEquals(ReadinessBlocked.NotActivated, charge())
        support = ActivationResult.Error.NfcDisabled
        assertEquals(ValsaliaReaderIssue.NfcDisabled, charge())

        tapToPay = false
        terminal = ValsaliaTerminal("t2", ValsaliaTerminalType.BLUETOOTH, "M2", "S-2")
        bluetooth = ValsaliaBluetoothReadiness.NotReady(ValsaliaBluetoothReadiness.Reason.BLUETOOTH_DISABLED)
        assertEquals(ValsaliaReaderIssue.BluetoothNotReady(ValsaliaBluetoothReadiness.Reason.BLUETOOTH_DISABLED), charge())
    }
}
