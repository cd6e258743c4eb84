package com.valsalia.data.repository.requery

import com.valsalia.data.entity.Models
import com.valsalia.domain.PaymentType
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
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

/** The store's payment types as synced: the table replaced, read back at start, looked up by method, listed in order. */
@RunWith(RobolectricTestRunner::class)
class PaymentTypeRequeryRepositoryTest {

    private val db = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }

    @Test
    fun replacedPaymentTypesAreReadBackInOrderAndFoundByMethod() = runBlocking {
        val cash = PaymentType.create(1L, "CASH", "Cash", order = 2)
        val card = PaymentType.create(2L, "NONINTEGRATEDCARD", "Card", order = 1, useTips = true)
        PaymentTypeRequeryRepository(db).replaceAll(listOf(PaymentType.create(9L, "CHEQUE", "Old", 0)))
        PaymentTypeRequeryRepository(db).replaceAll(listOf(cash, card))

        val restarted = PaymentTypeRequeryRepository(db).apply { refresh() }
        assertEquals(listOf("Card", "Cash"), restarted.getSupportedPaymentTypes().map { it.readableName })
        assertEquals(true, restarted.getSupportedPaymentTypes().first().useTips)
        assertEquals(cash, restarted.findByMethod(PaymentType.Method.Cash))
        assertNull(restarted.findByMethod(PaymentType.Method.Cheque))
    }
}
