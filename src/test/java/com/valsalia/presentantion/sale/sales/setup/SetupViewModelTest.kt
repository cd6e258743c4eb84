package com.valsalia.presentantion.sale.sales.setup

import com.valsalia.presentantion.sale.flow.SaleDestination
import app.events.ValueHolder
import app.state.TabsState
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.items.DisableTabEditModeCase
import com.valsalia.domain.interactor.items.EnableTabEditModeCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModel
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import signals.UnitSignalBus
import java.lang.reflect.Proxy

/** The sale grid's edit mode is entered on a custom tab and left with "done", which resets the add-item filter and moves on. */
class SetupViewModelTest {

    private val inline = concurrent.TaskExecutor { it.run() }
    private val immediate = concurrent.SchedulerProvider { Schedulers.trampoline() }

    private class Tabs(var state: TabsState) : ReceiptTemplateRepository {
        override suspend fun getTemplateCount() = state
        override suspend fun loadDefaults() = listOf<MainTabFilter>(MainTabFilter.AllItemsFilter)
        override suspend fun deleteTemplate(template: TabsState) { state = template }
        override suspend fun resetTemplates(): MainTabFilter = MainTabFilter.AllItemsFilter
        override suspend fun saveTemplate(template: MainTabFilter) = Unit
        override fun observeTemplates(): Flow<MainTabFilter> = MutableStateFlow(MainTabFilter.AllItemsFilter)
        override fun observeActiveTemplate(): Flow<TabsState> = MutableStateFlow(state)
    }

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Test
    fun editModeOnACustomTabAndDoneResetsTheAddItemFilter() {
        val drinks = Placement.Custom(name = "Drinks", position = 1)
        val tabs = Tabs(TabsState(drinks, false))
        var saved: Map<Placement.Custom, List<TabItem>> = mapOf(drinks to emptyList())
        val sales = answering<SaleRepository> { m, args ->
            when (m) {
                "clearSales" -> saved
                "getAllSales" -> saved.keys.toList()
                "saveSaleMetadata" -> { @Suppress("UNCHECKED_CAST") run { saved = args!![0] as Map<Placement.Custom, List<TabItem>> }; Unit }
                else -> Unit
            }
        }
        val signal = UnitSignalBus()
        val registrar = object : NotificationRegistrar {
            override fun register(type: NotificationType) = Unit
            override fun start() = Unit
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { m, _ -> error(m) }, inline, answering<threading2.PermissionSource> { _, _ -> Schedulers.trampoline() })
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        val filter = ValueHolder(AddSaleItemViewModel.Dependencies(AddSaleItemViewModel.Filter.entries.last()))
        val viewModel = SetupViewModel(
            EnableTabEditModeCase(tabs, signal, inline, immediate),
            DisableTabEditModeCase(tabs, sales, signal,
                TabProcessor(tabs, sales, signal, answering<CredentialsRepository> { _, _ -> Unit }), registrar, inline, immediate),
            router, CoroutineScope(Dispatchers.Unconfined), filter)

        router.goTo(SaleDestination.OpenFavorites())
        viewModel.enableEditMode()
        assertTrue(tabs.state.isInEditMode)

        viewModel.onContinueClicked()
        // Leaving edit mode finishes on the tab processor's own thread.
        val until = System.currentTimeMillis() + 5000
        while (router.currentKey !is SaleDestination.ClearCart && System.currentTimeMillis() < until) Thread.sleep(20)
        assertFalse(tabs.state.isInEditMode)
        assertEquals(AddSaleItemViewModel.Dependencies(AddSaleItemViewModel.Filter.ITEMS), filter.value)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }
}
