package com.valsalia.data.repository.requery

import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings kept as key/value rows in the local database. */
@RunWith(RobolectricTestRunner::class)
class KeyValueRequeryRepositoryTest {

    private val repository = run {
        val model = EntityModelBuilder("default").addType(KeyValueRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        KeyValueRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
    }

    @Test
    fun valuesAreStoredReplacedReadAndDeletedByKey() = runBlocking {
        repository.putAll(mapOf("printer" to "a", "drawer" to "b", "scale" to "c"))
        repository.putAll(mapOf("printer" to "z"))
        repository.putValue("drawer", "y")

        assertEquals("z", repository.getValue("printer"))
        assertEquals("y", repository.getValue("drawer"))

        repository.deleteKeys("printer", "scale", "printer")
        assertNull(repository.getValue("printer"))
        assertNull(repository.getValue("scale"))
        assertEquals("y", repository.getValue("drawer"))
    }
}
