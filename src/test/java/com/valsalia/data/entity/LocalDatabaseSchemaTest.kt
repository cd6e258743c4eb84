package com.valsalia.data.entity

import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import io.requery.Persistable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The local database: it opens from the app's entity model, Models.DEFAULT, and every one of its 62
 * tables is created and can be read.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseSchemaTest {
    @Test
    fun everyTableOfTheModelIsCreatedAndReadable() {
        val model = Models.DEFAULT
        assertEquals(62, model.types.size)
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val store = KotlinEntityDataStore<Persistable>(source.configuration)
        for (t in model.types) {
            @Suppress("UNCHECKED_CAST")
            store.count(t.classType.kotlin as kotlin.reflect.KClass<Persistable>).get().value()
        }
    }
}
