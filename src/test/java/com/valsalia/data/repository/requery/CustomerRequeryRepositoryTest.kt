package com.valsalia.data.repository.requery

import com.valsalia.data.entity.CustomerRequeryEntity
import com.valsalia.domain.Customer
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Customers on the sale screen: search by part of name, number or e-mail or the start of the code; recent ones by last visit. */
@RunWith(RobolectricTestRunner::class)
class CustomerRequeryRepositoryTest {

    private val repository = run {
        val model = EntityModelBuilder("default").addType(CustomerRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        CustomerRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
    }

    private fun customer(id: Long, name: String, code: String, lastVisit: Long?) = Customer.empty().copy(
        id = id, publicId = "p$id", name = name, email = "$name@example.com".lowercase(), customerCode = code,
        lastVisit = lastVisit?.let(::Date),
    )

    @Test
    fun searchAndRecentCustomers() = runBlocking {
        repository.save(listOf(customer(1, "Anna", "A100", 3_000), customer(2, "Joanna", "B200", 1_000), customer(3, "Bob", "XA10", null)))
        repository.save(customer(2, "Joanna", "B200", 9_000))

        assertEquals(setOf(1L, 2L), repository.searchCustomers("anna", 10).map { it.id }.toSet())
        assertEquals(listOf(1L), repository.searchCustomers("A1", 10).map { it.id })
        assertEquals(listOf(2L, 1L, 3L), repository.getRecentCustomers().map { it.id })
        assertEquals("Joanna", repository.getCustomerByCustomerCode("B200")?.name)
    }
}
