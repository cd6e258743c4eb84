package com.valsalia.requery

import com.valsalia.data.entity.KeyValueRequery
import com.valsalia.data.entity.KeyValueRequeryEntity
import io.requery.Persistable
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Transactions of the store the repositories write through. */
@RunWith(RobolectricTestRunner::class)
class RequeryCoroutineEntityStoreTest {

    private lateinit var db: CoroutineEntityStore

    @Before
    fun setUp() {
        val model = EntityModelBuilder("default")
            .addType(KeyValueRequeryEntity.`$TYPE`)
            .build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }

    @Test
    fun aFailingTransactionStoresNoneOfItsRows() = runBlocking {
        db.insert(KeyValueRequeryEntity().apply { setKey("taken"); value = "0" })

        val failure = runCatching {
            db.withTransaction {
                insert(KeyValueRequeryEntity().apply { setKey("new"); value = "1" })
                insert(KeyValueRequeryEntity().apply { setKey("taken"); value = "2" })
            }
        }

        assertTrue(failure.isFailure)
        assertEquals(listOf("taken" to "0"), db.selectAll(KeyValueRequery::class).map { it.key to it.value })
    }
}
