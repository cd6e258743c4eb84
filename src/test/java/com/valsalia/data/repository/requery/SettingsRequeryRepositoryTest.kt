package com.valsalia.data.repository.requery

import android.content.Context
import com.valsalia.data.entity.Models
import com.valsalia.domain.PrinterSettings
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Printers kept in the local database: saved, deleted by key, and read back after a restart. */
@RunWith(RobolectricTestRunner::class)
class SettingsRequeryRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val db = run {
        val source = DatabaseSource(context, Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }
    private val preferences = context.getSharedPreferences("settings_test", Context.MODE_PRIVATE)

    /** A fresh repository over the same database, as after an app restart. */
    private fun openRepository() =
        SettingsRequeryRepository(context, db, preferences, KeyValueRequeryRepository(db)).apply { initResource() }

    @Test
    fun printersSurviveRestartAndDeletedServerIdsAreKeptForSync() = runBlocking {
        val bar = PrinterSettings.createDefault().copy(id = "bar", serverId = 7L, name = "Bar", printAutomatically = false)
        val kitchen = PrinterSettings.createDefault().copy(id = "kitchen", serverId = 0L, name = "Kitchen")
        val local = PrinterSettings.createDefault().copy(id = "local", serverId = 9L, name = "Local")
        openRepository().apply {
            modifyPrinterSettings(bar)
            modifyPrinterSettings(kitchen)
            modifyPrinterSettings(local)
            removePrinterSettingsesByIds(setOf("bar"))
        }

        val restarted = openRepository()
        assertEquals(listOf(kitchen, local), restarted.getAllPrinterSettings(false).sortedBy { it.id })
        val snapshot = restarted.getSettingsSnapshot()
        assertEquals(setOf(7L), snapshot.deletedIds)
        assertEquals(setOf(9L), snapshot.modifiedIds)

        // With PosLink auto-printing on, the built-in printer is listed too, but never stored.
        restarted.setPoslinkAutoPrint(true)
        assertEquals(3, restarted.getAllPrinterSettings(true).size)
        assertEquals(2, openRepository().getAllPrinterSettings(false).size)
    }
}
