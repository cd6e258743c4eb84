package com.valsalia.data.repository.requery

import com.valsalia.data.entity.FavoritesItemEntity
import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Favourite items of the sale screen: the stored list replaces the previous one and keeps its order. */
@RunWith(RobolectricTestRunner::class)
class FavoritesRequeryRepositoryTest {

    private val repository = run {
        val model = EntityModelBuilder("default")
            .addType(FavoritesItemEntity.`$TYPE`)
            .addType(KeyValueRequeryEntity.`$TYPE`)
            .build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        FavoritesRequeryRepository(db, KeyValueRequeryRepository(db))
    }

    @Test
    fun aNewListReplacesTheOldOneInItsOrder() = runBlocking {
        repository.markRead(listOf(5L, 6L, 9L), 11L)
        repository.markRead(listOf(42L, 7L), 12L)

        assertEquals(listOf(42L, 7L), repository.deleteAll())
        assertEquals(12L, repository.getNext())
    }
}
