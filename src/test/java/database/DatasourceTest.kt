package database

import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.entity.Models
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.service.db.RequeryTablesEraser
import io.requery.Persistable
import io.requery.sql.KotlinEntityDataStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's database file: a new one gets the model's tables and keeps rows; opening it at a newer version runs the
 * app's upgrade steps first and then lets requery re-create any model table those steps dropped.
 */
@RunWith(RobolectricTestRunner::class)
class DatasourceTest {

    private val upgrades = mutableListOf<Pair<Int, Int>>()

    private fun open(version: Int) = DatabaseFactory.create(RuntimeEnvironment.getApplication(), Models.DEFAULT, "valsaliaDB", version,
        DatabaseOpenOptions()) { db, old, new ->
        upgrades += old to new
        db.execSQL("DROP TABLE IF EXISTS 'KeyValueRequery'")
    }

    private fun Datasource.keys() = KotlinEntityDataStore<Persistable>(database)
        .select(KeyValueRequeryEntity::class).get().toList().map { it.key to it.value }

    @Test
    fun upgradeStepsRunBeforeRequeryBringsTheTablesBack() {
        val first = open(67)
        KotlinEntityDataStore<Persistable>(first.database).insert(KeyValueRequeryEntity().apply { fillFromDomain("cookie", "abc") })
        assertEquals(listOf("cookie" to "abc"), first.keys())
        first.close()

        val upgraded = open(68)
        assertEquals(emptyList<Pair<String, String>>(), upgraded.keys())
        assertEquals(listOf(67 to 68), upgrades)
        upgraded.close()
    }

    @Test
    fun erasingTheTablesLeavesAnEmptyUsableDatabase() {
        val source = open(68)
        KotlinEntityDataStore<Persistable>(source.database).insert(KeyValueRequeryEntity().apply { fillFromDomain("cookie", "abc") })

        RequeryTablesEraser(source).erase()

        assertEquals(emptyList<Pair<String, String>>(), source.keys())
        source.close()
    }
}
