package com.valsalia.data.repository.requery

import com.valsalia.data.entity.SyncCustomTabRequeryEntity
import com.valsalia.data.entity.SyncCustomTabSaleItemRequeryEntity
import com.valsalia.domain.remote.SyncApi
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The last synced snapshot of the custom sale tabs, which the tab sync diffs local edits against. */
@RunWith(RobolectricTestRunner::class)
class SyncCustomTabRequeryRepositoryTest {

    @Test
    fun aSavedSnapshotReplacesTheLastOneWithAllItemKinds() = runBlocking {
        val model = EntityModelBuilder("default")
            .addType(SyncCustomTabRequeryEntity.`$TYPE`).addType(SyncCustomTabSaleItemRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val repository = SyncCustomTabRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
        val old = SyncApi.SyncCustomTab(UUID.randomUUID(), "Old", 0)
        repository.saveCustomTabs(listOf(old), listOf(SyncApi.TabItem.Product(UUID.randomUUID(), 0, old.id, 5)))

        val drinks = SyncApi.SyncCustomTab(UUID.randomUUID(), "Drinks", 1)
        val items = listOf(
            SyncApi.TabItem.Product(UUID.randomUUID(), 0, drinks.id, 11),
            SyncApi.TabItem.Category(UUID.randomUUID(), 1, drinks.id, 3),
            SyncApi.TabItem.Discount(UUID.randomUUID(), 2, drinks.id, 8),
        )
        repository.saveCustomTabs(listOf(drinks), items)

        val (tabs, stored) = repository.loadCustomTabs()
        assertEquals(listOf(drinks), tabs)
        assertEquals(items.toSet(), stored.toSet())
    }
}
