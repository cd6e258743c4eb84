package com.torlatro.sdk.feature.cardreader.readers.storage

import app.cardreader.SerializableMessage
import app.cardreader.storage.StorageProvider
import app.cardreader.storage.UpdateResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The readers' storage as the readers manager opens it: one database holds readers and configurations, and a
 * fetched software update is kept per reader until it is replaced.
 */
@RunWith(RobolectricTestRunner::class)
class StorageProviderTest {

    private val provider = StorageProvider.factory.create(RuntimeEnvironment.getApplication(), "device-1")

    @Test
    fun updateIsKeptPerReaderAndReplaced() {
        val updates = provider.updateStorage
        updates.put("reader-1", UpdateResult("mac-1", listOf(SerializableMessage.create(emptyList(), "ctx")), "r1"))
        updates.put("reader-1", UpdateResult("mac-2", listOf(SerializableMessage.create(emptyList(), "ctx2")), "r1"))

        val stored = updates["reader-1"]!!
        assertEquals("mac-2", stored.mac)
        assertEquals("ctx2", stored.commands.single().context)
        assertNull(updates["reader-2"])
        assertEquals(emptyList<Any>(), provider.offlineStorage.readers)
        assertNull(provider.readerStorage.get("reader-1"))
    }
}
