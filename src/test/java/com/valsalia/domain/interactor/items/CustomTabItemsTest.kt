package com.valsalia.domain.interactor.items

import com.valsalia.domain.Discount
import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import app.state.TabsState
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import signals.UnitSignal
import signals.UnitSignalBus

/** Sale grid: listing the tabs and moving items off a custom tab. */
class CustomTabItemsTest {

    private val drinks = Placement.Custom(name = "Drinks", position = 0)
    private val deleted = mutableListOf<Any?>()
    private val added = mutableListOf<Any?>()
    private var state = TabsState(drinks, isInEditMode = true)
    private val tabsState = Proxy.newProxyInstance(ReceiptTemplateRepository::class.java.classLoader, arrayOf(ReceiptTemplateRepository::class.java)) { _, m, _ ->
        check(m.name == "getTemplateCount") { "not used: ${m.name}" }
        state
    } as ReceiptTemplateRepository
    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    private val sales = Proxy.newProxyInstance(SaleRepository::class.java.classLoader, arrayOf(SaleRepository::class.java)) { _, m, args ->
        when (m.name) {
            "getAllSales" -> listOf(drinks)
            "deleteSales" -> { deleted += args[0]; Unit }
            "getSaleById" -> drinks.takeIf { it.id == args[0] }
            "markSaleSynced" -> listOf(anyItem())
            "addSaleItem" -> { added += args[1]; Unit }
            else -> error("not used: ${m.name}")
        }
    } as SaleRepository

    private fun anyItem(position: Int = 0) = TabItem.Discount(
        UUID.randomUUID(), position, drinks.id, Discount(1, 1, "Staff", Discount.CalculationType.PERCENT, 1000, Discount.Type.FIXED)
    )

    @Test
    fun theMainTabComesAfterTheCustomTabs() {
        val tabs = GetSaleTabsCase(sales, inline, immediate).buildUseCaseObservable(Unit).blockingGet()

        assertEquals(listOf(drinks, Placement.Default), tabs)
    }

    @Test
    fun itemsLeaveAKnownTabButAnUnknownTabIsAnError() = runBlocking {
        val case = MoveCustomTabSaleItemCase(sales, UnitSignalBus(), Dispatchers.Unconfined)

        case(MoveCustomTabSaleItemCase.Param(emptyList(), Placement.Custom(name = "Food", position = 1)))
        assertEquals(emptyList<Any>(), deleted)

        assertThrows(IllegalStateException::class.java) {
            runBlocking { case(MoveCustomTabSaleItemCase.Param(listOf(anyItem()), Placement.Custom(name = "Food", position = 1))) }
        }
        case(MoveCustomTabSaleItemCase.Param(listOf(anyItem()), drinks))
        assertEquals(1, deleted.size)
    }

    @Test
    fun anItemGoesOnAFreeCellOfACustomTabOnly() {
        val case = AddSaleItemToCustomTabCase(sales, tabsState, UnitSignal(), UnitSignalBus(), inline, immediate)
        val free = anyItem(position = 3)

        case.buildUseCaseObservable(free).blockingAwait()
        assertEquals(listOf<Any?>(free), added)

        assertThrows(IllegalArgumentException::class.java) { case.buildUseCaseObservable(anyItem(position = 0)).blockingAwait() }
        state = TabsState(Placement.Default, isInEditMode = true)
        assertThrows(IllegalArgumentException::class.java) { case.buildUseCaseObservable(free).blockingAwait() }
        assertEquals(1, added.size)
    }
}
