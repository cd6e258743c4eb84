package com.torlatro.sdk.feature.cardreader.readers.storage

import android.database.sqlite.SQLiteDatabase
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.storage.SqliteStorageDatabase
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Paired readers as stored: a forgotten reader is no longer restored, a built-in reader model counts once whatever
 * its tag.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderStorageTest {

    private val db = SQLiteDatabase.create(null).also { ReaderStorage.factory.createSchema(it) }
    private val storage = ReaderStorage.factory.create(SqliteStorageDatabase { db })

    private fun info(model: ReaderModel, serial: String) = CardReaderInfo(
        model, "Reader $serial", ReaderColor.Ocean, serial,
        ReaderCapabilities(true, true, false, true, true), ReaderSoftwareInfo(12, "1.2", "fw", null), dukptKsnSize = 10,
    )

    @Test
    fun forgottenReadersAndRepeatedBuiltInReadersAreNotRestored() {
        storage.update("a", info(ReaderModel.MirivoV3, "S1"))
        storage.update("b", info(ReaderModel.MirivoV3, "S2"))
        storage.update("c", info(ReaderModel.MirivoTouchV1, "T1"))
        storage.update("d", info(ReaderModel.MirivoTouchV1, "T1"))
        storage.contains("b")

        val readers = storage.getReaders()
        assertEquals(listOf("a", "c"), readers.map { it.first })
        assertEquals(info(ReaderModel.MirivoV3, "S1").copy(capabilities = readers[0].second.capabilities), readers[0].second)
        assertEquals(0x1BL, readers[0].second.capabilities.toBitmask())
    }
}
