package com.valsalia.presentantion.sale.sales.editcustomtab

import android.os.Looper
import app.state.TabsState
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.items.GetSaleTabsCase
import com.valsalia.domain.interactor.items.UpdateCustomSaleItemsTabCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.ResourceStringProvider
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signals.UnitSignalBus
import java.lang.reflect.Proxy

/** A sale page is renamed; an unnamed page first shows its default name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditCustomTabViewModelTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private var tab = Placement.Custom(name = "", position = 3)
    private var tabsState = TabsState(tab, isInEditMode = true)
    private val tabs = Proxy.newProxyInstance(SaleRepository::class.java.classLoader, arrayOf(SaleRepository::class.java)) { _, m, args ->
        when (m.name) {
            "getAllSales" -> listOf(tab)
            "updateSale" -> { tab = args[0] as Placement.Custom; Unit }
            else -> error("not used: ${m.name}")
        }
    } as SaleRepository
    private val templates = Proxy.newProxyInstance(ReceiptTemplateRepository::class.java.classLoader, arrayOf(ReceiptTemplateRepository::class.java)) { _, m, args ->
        when (m.name) {
            "getTemplateCount" -> tabsState
            "deleteTemplate" -> { tabsState = args[0] as TabsState; Unit }
            else -> error("not used: ${m.name}")
        }
    } as ReceiptTemplateRepository

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    private val router = SaleRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
        override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
    }, unused<MerchantRepository>(), unused<threading2.TaskExecutor>(), unused<threading2.PermissionSource>()))

    private fun openDialog(): EditCustomTabViewModel {
        router.goTo(SaleDestination.OpenCart())
        router.goTo(SaleDestination.Dismiss())
        val viewModel = EditCustomTabViewModel(
            EditCustomTabViewModel.EditTabParams(tab.id),
            UpdateCustomSaleItemsTabCase(tabs, UnitSignalBus(), templates, inline, immediate),
            GetSaleTabsCase(tabs, inline, immediate),
            router, ResourceStringProvider(RuntimeEnvironment.getApplication()), CoroutineScope(Dispatchers.Unconfined))
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun renamedPageIsSavedAndTheDialogCloses() {
        val viewModel = openDialog()
        assertEquals("DEFAULT TAB NAME: 3", viewModel.state.value.tab?.name)
        assertTrue(viewModel.state.value.isSaveButtonEnabled)

        viewModel.renameTab("Drinks")
        viewModel.save()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Drinks", tab.name)
        assertEquals(tab, tabsState.currentTab)
        assertTrue(router.currentKey is SaleDestination.OpenCart)
    }

    @Test
    fun blankNameIsRefused() {
        tab = tab.copy(name = "Food")
        val viewModel = openDialog()

        viewModel.renameTab(" ")
        viewModel.save()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Food", tab.name)
        assertEquals("Tab name empty error", viewModel.state.value.errorMessage)
        assertTrue(router.currentKey is SaleDestination.Dismiss)
    }
}
