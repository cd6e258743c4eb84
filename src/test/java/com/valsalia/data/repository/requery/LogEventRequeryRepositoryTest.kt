package com.valsalia.data.repository.requery

import com.google.gson.Gson
import com.valsalia.domain.log.LogEvent
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logevent.LogEventModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Log events waiting to be sent, kept in the local database: read oldest first, removed once sent. */
@RunWith(RobolectricTestRunner::class)
class LogEventRequeryRepositoryTest {

    private val repository = run {
        val model = EntityModelBuilder("default").addType(LogEventModel.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        LogEventRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined), Gson())
    }

    @Test
    fun eventsAreReadOldestFirstWithTheirDataAndDeletedById() = runBlocking {
        repository.insert(LogEvent("payment", 300, mapOf("amount" to "12.50")))
        repository.insert(LogEvent("login", 100, mapOf("user" to "ann")))
        repository.insert(LogEvent("sync", 200, emptyMap()))

        val oldest = repository.deleteOlderThan(2)
        assertEquals(listOf("login", "sync"), oldest.map { it.event.type })
        assertEquals(mapOf("user" to "ann"), oldest[0].event.data)

        repository.deleteByIds(oldest.map { it.id })
        assertEquals(listOf(LogEvent("payment", 300, mapOf("amount" to "12.50"))), repository.deleteOlderThan(10).map { it.event })
    }
}
