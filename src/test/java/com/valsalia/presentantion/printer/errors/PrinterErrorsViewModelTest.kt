package com.valsalia.presentantion.printer.errors

import android.os.Looper
import app.di.factories.ConnectPrinterUseCase
import app.di.factories.DisconnectPrinterUseCase
import app.di.factories.ObserveActivePrintersUseCase
import app.di.factories.ObservePrintersUseCase
import app.imaging.PrinterFactory
import app.printer.receipt.TeyaPrinterTask
import app.printing2.ItemLoader
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.permission.PermissionManager
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import threading2.PermissionSource
import threading2.TaskExecutor
import java.lang.reflect.Proxy

/** A print job stuck on a printer that can't be reached opens the errors dialog; "cancel all" clears the queue and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PrinterErrorsViewModelTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    @Test
    fun stuckJobShowsTheDialogUntilTheQueueIsCancelled() {
        val factory = PrinterFactory(RuntimeEnvironment.getApplication(), unused<CredentialsRepository>(), unused<PermissionManager>(),
            unused<PrinterConnection>(), unused<ItemLoader>(), unused<ClockSource>())
        val pool = PrinterPool(factory, TaskExecutor { it.run() })
        pool.updatePrinters(listOf(PrinterSettings("p1", 1L, "Bar", PrinterSettings.ModelConfiguration.EpsonTmT20II(),
            PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, " :9100"), printReceipts = true,
            printKitchenReceipts = false, printAutomatically = false, kitchenCategories = emptySet(),
            printSingleItemPerOrder = false, orderItemGroupingEnabled = false)), null)
        val viewModel = PrinterErrorsViewModel(ObservePrintersUseCase(pool, Dispatchers.Unconfined),
            ObserveActivePrintersUseCase(pool, Dispatchers.Unconfined), ConnectPrinterUseCase(Dispatchers.Unconfined),
            DisconnectPrinterUseCase(Dispatchers.Unconfined), AnalyticsQueueErrorProcessor(PermissionSource { Schedulers.trampoline() }))
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        assertFalse(viewModel.uiState.value.isDialogVisible)

        val queue = pool.printersById.getValue("p1")
        val task = TeyaPrinterTask("pay-1", PrintingReceiptType.MERCHANT, PrintingPaymentType.SALE, "1-1002")
        queue.enqueue(task)
        queue.printNext(true, false)
        main.idle()
        val state = viewModel.uiState.value
        assertTrue(state.isDialogVisible)
        assertEquals(PrinterErrorsViewModel.TitleType.PRINTERS, state.titleType)
        assertEquals(listOf(task), state.queueErrors.single().teyaTasks)

        viewModel.onQueueCancelAll()
        main.idle()
        assertTrue(queue.tasks.isEmpty())
        assertFalse(viewModel.uiState.value.isDialogVisible)
    }
}
