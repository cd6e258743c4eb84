package com.valsalia.domain.interactor.items

import app.state.TabsState
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.Placement
import com.valsalia.domain.repository.ReceiptTemplateRepository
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
    fun choosingAFilterStoresItAsTheMainTabFilter() {
        val tabs = Tabs(TabsState(Placement.Default, false))
        val signal = signals.UnitSignal()
        val case = UpdateCurrentMainTabFilterCase(tabs, signal, inline, immediate)

        case.buildUseCaseObservable(MainTabFilter.DiscountsFilter).blockingAwait()

        assertEquals(MainTabFilter.DiscountsFilter, tabs.filter.value)
    }
}
