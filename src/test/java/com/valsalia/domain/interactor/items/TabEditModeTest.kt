package com.valsalia.domain.interactor.items

import app.state.TabsState
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.service.NotificationRegistrar
import java.lang.reflect.Proxy
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import signals.UnitSignalBus

/** Sale grid: entering tab edit mode and switching the main tab's filter. */
class TabEditModeTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    private class Tabs(var state: TabsState) : ReceiptTemplateRepository {
        val filter = MutableStateFlow<MainTabFilter>(MainTabFilter.AllItemsFilter)
        override suspend fun getTemplateCount() = state
        override suspend fun loadDefaults() = listOf(MainTabFilter.AllItemsFilter)
        override suspend fun deleteTemplate(template: TabsState) { state = template }
        override suspend fun resetTemplates() = filter.value
        override suspend fun saveTemplate(template: MainTabFilter) { filter.value = template }
        override fun observeTemplates(): Flow<MainTabFilter> = filter
        override fun observeActiveTemplate(): Flow<TabsState> = MutableStateFlow(state)
    }

    @Test
    fun customTabEntersEditModeButTheMainTabIsRefused() {
        val custom = Placement.Custom(name = "Drinks", position = 1)
        val tabs = Tabs(TabsState(custom, false))
        val case = EnableTabEditModeCase(tabs, UnitSignalBus(), inline, immediate)

        case.buildUseCaseObservable(Unit).blockingAwait()
        assertTrue(tabs.state.isInEditMode)
        assertEquals(custom, tabs.state.currentTab)

        tabs.state = TabsState(Placement.Default, false)
        assertThrows(IllegalArgumentException::class.java) {
            case.buildUseCaseObservable(Unit).blockingAwait()
        }
        assertFalse(tabs.state.isInEditMode)
    }

    @Test
    fun leavingEditModeRenumbersTheTabsAndAsksForTheirSync() {
        val drinks = Placement.Custom(name = "Drinks", position = 2)
        val food = Placement.Custom(name = "Food", position = 5)
        var saved: Map<Placement.Custom, List<TabItem>> = mapOf(drinks to emptyList(), food to emptyList())
        val sales = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SaleRepository::class.java)) { _, method, args ->
            when (method.name) {
                "clearSales" -> saved
                "getAllSales" -> saved.keys.sortedBy { it.position }
                "saveSaleMetadata" -> { @Suppress("UNCHECKED_CAST") run { saved = args[0] as Map<Placement.Custom, List<TabItem>> }; Unit }
                else -> Unit
            }
        } as SaleRepository
        val credentials = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CredentialsRepository::class.java)) { _, _, _ -> Unit } as CredentialsRepository
        val registered = mutableListOf<NotificationType>()
        val registrar = object : NotificationRegistrar {
            override fun register(type: NotificationType) { registered += type }
            override fun start() = Unit
        }
        val tabs = Tabs(TabsState(food, true))
        val signal = UnitSignalBus()
        val case = DisableTabEditModeCase(tabs, sales, signal, TabProcessor(tabs, sales, signal, credentials), registrar, inline, immediate)

        case.buildUseCaseObservable(Unit).blockingAwait()

        assertFalse(tabs.state.isInEditMode)
        assertEquals(listOf("Drinks" to 1, "Food" to 2), saved.keys.map { it.name to it.position })
        // The current tab is the same tab under its new position.
        assertEquals(food.id to 2, (tabs.state.currentTab as Placement.Custom).let { it.id to it.position })
        assertEquals(listOf<NotificationType>(NotificationType.SaleTabUpdated), registered)
    }

    @Test
    fun choosingAFilterStoresItAsTheMainTabFilter() {
        val tabs = Tabs(TabsState(Placement.Default, false))
        val signal = signals.UnitSignal()
        val case = UpdateCurrentMainTabFilterCase(tabs, signal, inline, immediate)

        case.buildUseCaseObservable(MainTabFilter.DiscountsFilter).blockingAwait()

        assertEquals(MainTabFilter.DiscountsFilter, tabs.filter.value)
    }
}
