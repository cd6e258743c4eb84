package com.valsalia.domain.printer

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.SettingsRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import threading2.TaskExecutor

/** The sync after sign-in merges the backend's printers with the ones changed on this POS. */
class PrinterSynchronizerTest {

    private fun printer(id: String, serverId: Long, categories: Set<Long> = emptySet()) = PrinterSettings(
        id, serverId, "Printer $id", null, PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "10.0.0.9"),
        printReceipts = true, printKitchenReceipts = false, printAutomatically = false, kitchenCategories = categories,
        printSingleItemPerOrder = false, orderItemGroupingEnabled = false)

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args ?: emptyArray()) })

    @Test
    fun duplicatesOnTheServerAreDeletedAndAPrinterAddedHereGetsItsServerId() = runBlocking {
        val deletedOnServer = mutableListOf<Any?>()
        val stored = mutableListOf<Any?>()
        val kitchen = KitchenCategory(1, "Hot", emptySet())
        val remote = answering(SettingsRemote::class.java) { name, args ->
            when (name) {
                "getPrintersAndKitchenCategories" -> SettingsRemote.PrintersAndKitchenCategoriesResponse(
                    listOf(printer("bar", 5), printer("bar", 6, setOf(1, 2))), listOf(kitchen))
                "updatePrinterSettings" -> SettingsRemote.EditPrinterSettingsResponse(9).also { check((args[0] as PrinterSettings).id == "new") }
                "deletePrinterSettingses" -> deletedOnServer.add((args[0] as Collection<*>).toSet())
                else -> error(name)
            }
        }
        val repository = answering(SettingsRepository::class.java) { name, args ->
            when (name) {
                "getSettingsSnapshot" -> SettingsRepository.LocalSnapshot(listOf(printer("new", 0)), emptySet(), emptySet())
                "setAllPrinterSettingsesAndModifiedAndDeletedAndKitchenCategories" -> stored.addAll(args.take(4))
                "getAllPrinterSettings" -> emptyList<PrinterSettings>()
                else -> error(name)
            }
        }
        val pool = PrinterPool(answering(PrinterFactory::class.java) { name, _ -> error(name) }, TaskExecutor { it.run() })

        PrinterSynchronizer(remote, repository, pool).synchronize()

        // Of the two server printers under one key the last stays, keeping only categories the
        // server still has; the older one is deleted there.
        assertEquals(listOf<Any?>(setOf(5L)), deletedOnServer)
        val (printers, failedIds, stillToDelete, categories) = stored
        assertEquals(setOf(printer("new", 9), printer("bar", 6, setOf(1))), (printers as Collection<*>).toSet())
        assertEquals(emptySet<Long>(), (failedIds as Collection<*>).toSet())
        assertEquals(emptySet<Long>(), (stillToDelete as Collection<*>).toSet())
        assertEquals(listOf(kitchen), categories)
    }
}
