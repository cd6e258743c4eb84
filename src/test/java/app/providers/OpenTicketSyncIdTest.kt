package app.providers

import android.content.Context
import app.receipt.createSimpleItem
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.ProductRequeryRepository
import com.valsalia.data.repository.requery.ReceiptRequeryRepository
import com.valsalia.domain.Product
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt

/**
 * An open ticket's sync id is its createdAt: the list shows it by that id, the server's copy merges
 * over it by that id with its saved time (sequenceNumber) known, and deleting by the listed id removes it.
 */
@RunWith(RobolectricTestRunner::class)
class OpenTicketSyncIdTest {

    private val calculator = ReceiptDiscountCalculator { false }
    private val repository = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("receipts", Context.MODE_PRIVATE)
        val time = object : TimeRepository {
            override suspend fun currentTimeMillis(): Long = 5000L
            override fun currentTimeMillisBlocking(): Long = 5000L
        }
        ReceiptRequeryRepository(db, calculator, ProductRequeryRepository(db, prefs), time).apply { initResource() }
    }

    private fun ticket(name: String, localUUID: java.util.UUID = java.util.UUID.randomUUID()): OpenReceipt {
        val line = Product(id = 1L, name = "Tea", count = 0, keepCount = false, salePrice = 1000L, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        return OpenReceipt(localUUID, listReceiptItems = listOf(line), createdAt = 111L, sequenceNumber = 222L,
            name = name, revision = 1, cashierName = "Ann", salesChannel = null, tableName = null).consolidate(222L)
    }

    @Test
    fun ticketIsMergedAndDeletedByItsListedSyncId() = runBlocking {
        val saved = ticket("Table 1")
        repository.saveOpenReceiptsAsModified(listOf(saved))
        val listed = repository.getAllOpenReceipts().single().toReceiptListModel(null, 0L)
        assertEquals(111L, listed.syncId)

        // The server sends the ticket back renamed; the local copy was not changed since it was sent.
        val sent = repository.getModifiedAndDeletedOpenReceipts().modified.associate { it.createdAt to it.sequenceNumber }
        repository.markAndMergeOpenReceipts(listOf(ticket("Table 1A", saved.localUUID)), emptySet(), sent)
        assertEquals(listOf("Table 1A"), repository.getAllOpenReceipts().map { it.name })

        repository.deleteOpenReceiptsBySyncIds(setOf(listed.syncId), DeletedOpenReceipt.Reason.DELETED_BY_USER, 1L)
        assertTrue(repository.getAllOpenReceipts().isEmpty())
        assertEquals(setOf(111L), repository.getModifiedAndDeletedOpenReceipts().deletedIds)
    }
}
