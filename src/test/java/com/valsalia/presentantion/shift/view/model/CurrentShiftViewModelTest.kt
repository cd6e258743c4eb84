package com.valsalia.presentantion.shift.view.model

import android.os.Looper
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.CurrentShiftRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.shift.CloseShiftCase
import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase
import com.valsalia.domain.interactor.shift.ShiftReportPrintingCase
import com.valsalia.domain.interactor.shift.SwitchAutoPrintShiftCase
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import navigation.NavigationTarget
import navigation.ShiftRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import threading2.TaskExecutor

/** Viewing the open shift, and counting the cash before closing it. */
@RunWith(RobolectricTestRunner::class)
class CurrentShiftViewModelTest {

    private val shifts = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        CurrentShiftRequeryRepository(db, object : ClockSource {
            override suspend fun syncTime(): Any = Unit
            override fun currentTimeMillis(): Long = 5000L
        }).apply { dismiss() }
    }
    private val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true,
        MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT))))
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val credentials = answering<CredentialsRepository> { if (it == "isShiftAutoPrintChecked") true else error(it) }
    private val observe = ObserveCurrentShiftCase(
        shifts, merchants, credentials,
        answering<SettingsRepository> { if (it == "getAllPrinterSettings") emptyList<Any>() else error(it) },
        answering<ProductRepository> {
            when (it) { "hasAddedTaxes", "hasIncludedTaxes" -> false; "getTaxesValue" -> emptyList<Any>(); else -> error(it) }
        },
        answering<OwnerProfileRepository> { if (it == "observeOwnerProfile") flowOf(null) else error(it) },
        Dispatchers.Unconfined
    )
    private val printers = PrinterPool(answering<PrinterFactory> { error(it) }, TaskExecutor { it.run() })
    private val router = run {
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        ShiftRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate))
    }

    @Test
    fun openShiftIsShownAndCashManagementOpens() {
        runBlocking { shifts.updatePaymentDetails(1000L, 5L, "Ann", null) }
        val printing = ShiftReportPrintingCase(merchants, shifts, printers, credentials, answering { error(it) },
            answering { error(it) }, answering { error(it) }, answering { error(it) }, answering { error(it) }, Dispatchers.Unconfined)
        val vm = CurrentShiftViewModel(observe, router, printing, ResetPrinterPoolCase(printers, Dispatchers.Unconfined), printers, scope)
        shadowOf(Looper.getMainLooper()).idle()

        val state = vm.state.value
        assertFalse(state.isLoading)
        assertEquals(1000L, state.currentShift.cashAmountAtTheBeginning)
        assertTrue(state.isRestrictedDataVisible)
        assertFalse(state.isPrintButtonVisible)

        vm.onCashManagementClick()
        assertEquals(NavigationTarget.CashManagement(), router.targets.last())
    }

    @Test
    fun countedCashStartsAtTheExpectedAmountAndEditsAreMarked() {
        runBlocking { shifts.updatePaymentDetails(1000L, 5L, "Ann", null) }
        val close = CloseShiftCase(shifts, credentials, merchants, answering { error(it) }, answering { error(it) },
            answering { error(it) }, answering { error(it) }, answering { error(it) }, printers, answering { error(it) },
            answering { error(it) }, Dispatchers.Unconfined)
        val vm = ShiftClosingViewModel(observe, close, SwitchAutoPrintShiftCase(credentials, Dispatchers.Unconfined), router, scope)
        shadowOf(Looper.getMainLooper()).idle()

        val model = vm.state.value.closingModel
        assertEquals(listOf(1000L, 1000L), listOf(model.expectedAmountOfCash, model.actualAmountOfCash))
        assertFalse(model.actualAmountChanged)
        assertTrue(vm.state.value.shiftAutoPrintChecked)

        vm.updateShiftEndTime(900L)
        val edited = vm.state.value.closingModel
        assertEquals(-100L, edited.cashDifference)
        assertTrue(edited.actualAmountChanged)
    }
}
