package com.valsalia.domain.interactor.processor

import app.state.TabsState
import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import signals.UnitSignalBus
import java.lang.reflect.Proxy

/** Custom sale tabs — at most six, and the current tab follows a deleted one. */
class TabProcessorTest {

    private val tabs = mutableListOf<Placement.Custom>()
    private var state = TabsState(Placement.Default, isInEditMode = false)

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val sales = answering<SaleRepository> { m, args ->
        when (m) {
            "getAllSales" -> tabs.sortedBy { it.position }
            "clearSales" -> tabs.associateWith { emptyList<TabItem>() }
            "updateSale" -> { tabs.removeAll { it.id == (args[0] as Placement.Custom).id }; tabs += args[0] as Placement.Custom; Unit }
            else -> error(m)
        }
    }
    private val templates = answering<ReceiptTemplateRepository> { m, args ->
        when (m) {
            "getTemplateCount" -> state
            "deleteTemplate" -> { state = args[0] as TabsState; Unit }
            else -> error(m)
        }
    }
    private val signal = UnitSignalBus()
    private val processor = TabProcessor(templates, sales, signal, answering<CredentialsRepository> { m, _ -> error(m) })

    @Test
    fun aNewTabTakesTheNextPlaceUntilThereAreSix() {
        repeat(5) { tabs += Placement.Custom(name = "T$it", position = it + 1) }

        val added = processor.addNewTabWhenPageNumberNotMaximal().blockingGet().value
        assertEquals(6, added!!.position)
        assertEquals(6, tabs.size)

        assertNull(processor.addNewTabWhenPageNumberNotMaximal().blockingGet().value)
        assertEquals(6, tabs.size)
    }

    @Test
    fun aDeletedCurrentTabGivesWayToTheOneBeforeItAndTheChangeIsSignalled() = runBlocking {
        val first = Placement.Custom(name = "A", position = 1)
        val third = Placement.Custom(name = "C", position = 3)
        tabs += listOf(first, third)
        state = TabsState(Placement.Custom(name = "B", position = 2), isInEditMode = true)
        var signalled = false
        val watcher = launch { signal.flow.first(); signalled = true }
        yield()

        processor.actualizeCurrentTab().blockingAwait()
        watcher.join()

        assertEquals(TabsState(first, isInEditMode = true), state)
        assertEquals(true, signalled)
    }
}
