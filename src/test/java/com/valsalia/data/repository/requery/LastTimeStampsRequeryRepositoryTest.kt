package com.valsalia.data.repository.requery

import com.valsalia.data.entity.LastSyncRequeryEntity
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sync timestamps the synchronizers keep in the single last-sync row, as they read and write them. */
@RunWith(RobolectricTestRunner::class)
class LastTimeStampsRequeryRepositoryTest {

    private val store = run {
        val model = EntityModelBuilder("default").addType(LastSyncRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }

    private fun repository() = LastTimeStampsRequeryRepository(store).apply { dismiss() }

    @Test
    fun timestampsSurviveARestartAndAPendingPullIsClearedOnlyByItsOwnSync() = runBlocking {
        val repository = repository()
        assertEquals(0L, repository.beginLocal())
        assertNull(repository.commitLocal())

        repository.markDeleted(500L)   // products synced to version 500
        repository.getById(700L)       // tabs
        repository.findByName("cursor-9")
        repository.removeRange(900L)   // archive refreshed

        val restarted = repository()
        assertEquals(500L, restarted.beginLocal())
        assertEquals(700L, restarted.rollbackLocal())
        assertEquals("cursor-9", restarted.commitLocal())
        assertEquals(900L, restarted.observeAll().first())

        restarted.resetLocal()
        val startedWith = restarted.syncLocal()
        Thread.sleep(2)
        restarted.resetLocal()         // asked again while that sync ran
        restarted.restoreById(startedWith)
        assertEquals(true, restarted.syncLocal() > 0L)
        restarted.restoreById(restarted.syncLocal())
        assertEquals(0L, restarted.syncLocal())
    }
}
