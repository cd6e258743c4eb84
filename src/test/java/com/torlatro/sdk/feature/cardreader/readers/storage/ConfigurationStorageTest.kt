package com.torlatro.sdk.feature.cardreader.readers.storage

import android.database.sqlite.SQLiteDatabase
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.storage.SqliteStorageDatabase
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A reader's stored configuration: loaded back only for the same user, API level and user-info hash; get matches the
 * reader tag alone.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationStorageTest {

    private val db = SQLiteDatabase.create(null).also { ConfigurationStorage.factory.createSchema(it) }
    private val storage = ConfigurationStorage.factory.create(SqliteStorageDatabase { db })

    private val configuration = ReaderConfiguration.Companion.fromDeviceInfo(
        1_000, ReaderSoftwareInfo(7, "7.1", "fw2"), PinByPassSupported.Supported,
        ReaderSoftwareUpdate.Necessary, emptyMap(), StoreAndForwardSupported.Supported,
    )

    @Test
    fun loadNeedsTheSameUserInfoHash() {
        storage.save("reader-1", "org", "hash-a", 22, configuration)

        val loaded = storage.load("reader-1", "org", "hash-a", 22)!!
        assertEquals(1_000L, loaded.timestamp)
        assertEquals("7.1", loaded.softwareVersion)
        assertEquals(ReaderSoftwareUpdate.Necessary, loaded.readerSoftwareUpdate)
        assertEquals(StoreAndForwardSupported.Supported, loaded.storeAndForwardSupported)
        assertNull(storage.load("reader-1", "org", "hash-b", 22))
        assertNull(storage.load("reader-1", "org", "hash-a", 21))
        assertEquals("fw2", storage.get("reader-1")!!.firmwareVersion)
        assertNull(storage.get("reader-2"))
    }
}
