package com.valsalia.data.repository.requery

import com.google.gson.Gson
import com.valsalia.data.entity.Models
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The employee list the start-up sync and the "roles updated" push store: each merge replaces the merchants and their roles. */
@RunWith(RobolectricTestRunner::class)
class MerchantRequeryRepositoryTest {

    @Test
    fun mergingMerchantsWithTheirRolesTwiceReplacesThem() = runBlocking {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        val cashier = MerchantRole(2L, setOf(MerchantRole.Permission.ACCESS_LPOS))
        val owner = MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_BACK_OFFICE))
        val ann = Merchant(10L, "Ann", "1111", "ann@example.com", false, cashier)
        val bob = Merchant(11L, "Bob", "2222", "bob@example.com", false, cashier)
        val repository = MerchantRequeryRepository(db, KeyValueRequeryRepository(db), Gson())

        repository.mergeMerchants(listOf(ann, bob), listOf(owner, cashier))
        assertEquals(setOf(ann, bob), reread(db))
        val promoted = bob.copy(role = owner)
        repository.mergeMerchants(listOf(ann, promoted), listOf(owner, cashier))

        assertEquals(setOf(ann, promoted), reread(db))
    }

    private suspend fun reread(db: RequeryCoroutineEntityStore) =
        MerchantRequeryRepository(db, KeyValueRequeryRepository(db), Gson()).apply { initResource() }.getAll().toSet()
}
