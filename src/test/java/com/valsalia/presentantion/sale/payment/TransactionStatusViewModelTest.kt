package com.valsalia.presentantion.sale.payment

import android.os.Looper
import app.receipt.createSimpleItem
import app.state.PaymentSystemTransaction
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.apps.StorePackageCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase
import com.valsalia.domain.interactor.settings.ObserveReaderCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.data.repository.PaymentSystemTransactionRepository
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.core.ConsumableEvent
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.router.Router
import dagger.internal.Provider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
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

/** D card readers: a running Tap to Pay charge shows what it takes and asks before cancelling; confirming sends the cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TransactionStatusViewModelTest {

    private val exec = concurrent.TaskExecutor { it.run() }
    private val post = concurrent.SchedulerProvider { Schedulers.trampoline() }
    private val routerCalls = mutableListOf<String>()
    private var cancelled = 0

    private inline fun <reified T : Any> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private inline fun <reified T : Any> unused(): T {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        return unsafe.allocateInstance(T::class.java) as T
    }

    private fun openRunningCharge(): TransactionStatusViewModel {
        val sale = ProcessingReceiptStateRepositoryImpl()
        val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        runBlocking { sale.saveState(ProcessingReceiptState(ReceiptDiscountCalculator { false }.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line))))) }
        val reader = PaymentType.create(id = 3, method = "VALSALIA_PAYMENT", readableName = "Card", order = 0)
        val running = PaymentSystemTransaction.Requested(1000, reader, null, 150, 1000)
        // The payment the sale handed to the reader, in the holder the run and cancel cases read.
        val transactions = PaymentSystemTransactionRepository().apply { runBlocking { saveProduct(running) } }
        // The reader answers nothing yet: the charge stays running.
        val gateway = proxy<PaymentSystemService> {
            when (it) {
                "refundWithAmount" -> Single.never<PaymentSystemService.PaymentOutcome>()
                "cancelTransaction" -> { cancelled++; PaymentSystemService.ExecutionStatus.Success }
                else -> error(it)
            }
        }
        val systems = mapOf("VALSALIA_PAYMENT" to gateway)
        val tapToPay = proxy<SyncStatusRepository> { if (it == "flush") true else error(it) }
        val status = RunOrGetTransactionStatusCase(transactions, sale, unused(), unused(), systems, exec, unused(),
            javax.inject.Provider { error("fiscal") }, ResolveValsaliaReaderCase(tapToPay, Dispatchers.Unconfined), unused(), exec, post)
        val noUpdates = proxy<ValsaliaBluetoothService> { if (it == "getConnectionState") MutableStateFlow(FirmwareUpdateState.Idle) else error(it) }
        val viewModel = TransactionStatusViewModelFactory.create(
            Provider { proxy<StringProvider> { error(it) } },
            Provider { status },
            Provider { unused<StorePackageCase>() },
            Provider { unused<OpenBackOfficeUrlPaymentTypeCase>() },
            Provider { CancelCurrentTransactionCase(transactions, systems, Dispatchers.Unconfined) },
            Provider { ObserveReaderCase(noUpdates, Dispatchers.Unconfined) },
            Provider { proxy<Router> { routerCalls += it; null } },
        ).get()
        // The started event is built off the main thread.
        for (i in 0 until 100) {
            if (viewModel.state.value.valsaliaPaymentStatus != null) break
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun aRunningChargeAsksBeforeCancellingAndConfirmingSendsTheCancel() {
        val viewModel = openRunningCharge()
        val state = viewModel.state.value
        assertEquals(TransactionStatusViewModel.PaymentStatus.TransactionInProgress, state.valsaliaPaymentStatus)
        assertEquals(1150L, state.totalAmount)
        assertEquals(TransactionStatusViewModel.TerminalInstruction.TAP_TO_PAY, state.terminalInstruction)

        viewModel.onBackPressed()
        val asked = viewModel.state.value.event
        assertTrue((asked as ConsumableEvent.Triggered).value is TransactionStatusViewModel.DialogAction.ConfirmToCancelPayment)
        assertTrue(routerCalls.isEmpty())

        viewModel.dispatchAction(TransactionStatusViewModel.DialogAction.ConfirmToCancelPayment(onConfirm = trueResult))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, cancelled)
        assertTrue(viewModel.state.value.isCancellationInProgress)
        assertEquals(ConsumableEvent.Consumed, viewModel.state.value.event)
    }
}
