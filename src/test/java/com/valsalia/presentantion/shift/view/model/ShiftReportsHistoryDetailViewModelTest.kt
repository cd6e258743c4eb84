package com.valsalia.presentantion.shift.view.model

import android.os.Looper
import com.valsalia.data.repository.SelectedShiftReportRepository
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PaymentType
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.shift.GetShiftReportCase
import com.valsalia.domain.interactor.shift.SetShiftReportCase
import com.valsalia.domain.interactor.shift.ShiftReportsHistoryPrinterCase
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import navigation.NavigationTarget
import navigation.ShiftRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.TaskExecutor

/** A past shift's report keeps only the taxes charged and shows its cash total. */
@RunWith(RobolectricTestRunner::class)
class ShiftReportsHistoryDetailViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun tax(id: Long, amount: Long) = ShiftReport.ItemOption(id, "VAT $id", 1000, amount, 0, 0, Tax.Type.ADDED)

    private val report = ShiftReport(7L, 0, 5000, 0, 0, 300, 0, 0, 0, 0, 0, "Ann", "Ann", 1000, 2000, 100, 4100,
        listOf(ShiftReport.LineItem(1, PaymentType.Method.Cash, "Cash", 4000, 0, 0, 0, 0)),
        listOf(tax(1, 300), tax(2, 0)), 3)

    @Test
    fun reportKeepsChargedTaxesAndGoesBack() {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
        val router = run {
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
        val profiles = answering<OwnerProfileRepository> {
            if (it == "observeOwnerProfile") flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) else error(it)
        }
        val products = answering<ProductRepository> {
            when (it) { "hasAddedTaxes", "hasIncludedTaxes" -> false; "getTaxesValue" -> emptyList<Any>(); else -> error(it) }
        }
        // The history stores the chosen report in the holder the detail reads (one for the process).
        val chosen = SelectedShiftReportRepository()
        runBlocking { SetShiftReportCase(chosen, Dispatchers.Unconfined)(report) }
        val case = GetShiftReportCase(chosen, merchants, answering { error(it) }, answering { error(it) }, products, profiles,
            Dispatchers.Unconfined)
        val printers = PrinterPool(answering<PrinterFactory> { error(it) }, TaskExecutor { it.run() })
        val printing = ShiftReportsHistoryPrinterCase(printers, answering { error(it) }, answering { error(it) }, profiles,
            answering { error(it) }, answering { error(it) }, answering { error(it) }, Dispatchers.Unconfined)
        router.goTo(NavigationTarget.ReportsHistory())
        router.goTo(NavigationTarget.ReportDetail())

        val vm = ShiftReportsHistoryDetailViewModel(case, router, printers, printing, CoroutineScope(Dispatchers.Unconfined))
        shadowOf(Looper.getMainLooper()).idle()
        val state = runBlocking { vm.observeState().first() }
        assertEquals(listOf(1L), state.shiftReport.taxList.map { it.id })
        assertFalse(state.isPrinterButtonVisible)
        assertEquals(true, state.showTaxBlock)
        assertEquals(true, state.showTotalTendered)

        vm.navigateBack()
        assertEquals(NavigationTarget.ReportsHistory(), router.targets.last())
    }
}
