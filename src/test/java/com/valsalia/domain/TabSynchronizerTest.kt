package com.valsalia.domain

import app.state.TabsState
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.remote.BatchSyncRemote
import com.valsalia.domain.remote.SyncApi
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.remote.SyncItemsRemote.RemoteItem
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.ShiftRepository2
import com.valsalia.domain.repository.TimeRepository
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import signals.UnitSignal
import signals.UnitSignalBus

/** The sync after sign-in sends the custom tabs changed here and merges the backend's changes into them. */
class TabSynchronizerTest {

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args ?: emptyArray()) })

    private val tea = Product(id = 7, name = "Tea", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null)

    @Test
    fun aRenamedTabIsSentWithItsNameOnlyAndTheBackendsNewTabAndCellsAreMergedIn() = runBlocking {
        val drinks = Placement.Custom(UUID.randomUUID(), "Bar", 1)
        val oldCell = TabItem.Product(UUID.randomUUID(), 1, drinks.id, tea)
        val food = UUID.randomUUID()
        val newCell = RemoteItem.ItemModel(UUID.randomUUID(), 1, food, 7)
        val unknownProduct = RemoteItem.ItemModel(UUID.randomUUID(), 2, food, 8)
        val sent = mutableListOf<Any?>()
        val saved = mutableListOf<Map<Placement.Custom, List<TabItem>>>()
        val snapshot = mutableListOf<Any?>()

        val sales = answering(SaleRepository::class.java) { name, args ->
            when (name) {
                "clearSales" -> if (saved.isEmpty()) mapOf(drinks to listOf(oldCell)) else saved.last()
                @Suppress("UNCHECKED_CAST")
                "saveSaleMetadata" -> saved.add(args[0] as Map<Placement.Custom, List<TabItem>>)
                else -> error(name)
            }
        }
        val remote = answering(BatchSyncRemote::class.java) { name, args ->
            check(name == "sendBatch")
            sent.addAll(args.take(5))
            SyncItemsRemote.RemoteSyncData(42, listOf(SyncItemsRemote.RemoteTab(food, "Food", 2)),
                listOf(newCell, unknownProduct), emptyList(), listOf(oldCell.id))
        }
        val synced = answering(ShiftRepository2::class.java) { name, args ->
            when (name) {
                "loadCustomTabs" -> listOf(SyncApi.SyncCustomTab(drinks.id, "Drinks", 1)) to
                    listOf<SyncApi.TabItem>(SyncApi.TabItem.Product(oldCell.id, 1, drinks.id, 7))
                "saveCustomTabs" -> snapshot.addAll(args.take(2))
                else -> error(name)
            }
        }
        val timestamps = answering(LocalDataRepository::class.java) { name, args ->
            when (name) {
                "rollbackLocal" -> 5L
                "getById" -> sent.add("timestamp ${args[0]}")
                else -> error(name)
            }
        }
        val products = answering(ProductRepository::class.java) { name, _ ->
            when (name) {
                "getProductCategories", "getDiscountsValue" -> emptyList<Any>()
                "getProductsByIds" -> listOf(tea)
                else -> error(name)
            }
        }
        val tabsState = answering(ReceiptTemplateRepository::class.java) { _, _ -> TabsState(Placement.Default, false) }
        val credentials = answering(CredentialsRepository::class.java) { _, _ -> Unit }
        val time = object : TimeRepository {
            override suspend fun currentTimeMillis() = 1000L
            override fun currentTimeMillisBlocking() = 1000L
        }
        val synchronizer = TabSynchronizer(timestamps, sales, remote, TabProcessor(tabsState, sales, UnitSignalBus(), credentials),
            products, synced, UnitSignal(), time)

        synchronizer.synchronize()

        // Only the name changed since the last sync, so the position goes as 0; nothing was removed here.
        assertEquals(listOf<Any?>(5L, listOf(SyncItemsRemote.RemoteTab(drinks.id, "Bar", 0)), emptyList<Any>(), emptyList<Any>(), emptyList<Any>()),
            sent.take(5))
        // The backend's deleted cell goes, its new tab comes in after ours, a cell of an unknown product is dropped.
        val food2 = Placement.Custom(food, "Food", 2)
        assertEquals(mapOf(drinks to emptyList(), food2 to listOf(TabItem.Product(newCell.id, 1, food, tea))), saved.single())
        assertEquals(listOf<Any?>(listOf(SyncApi.SyncCustomTab(drinks.id, "Bar", 1), SyncApi.SyncCustomTab(food, "Food", 2)),
            listOf(SyncApi.TabItem.Product(newCell.id, 1, food, 7))), snapshot)
        assertEquals("timestamp 42", sent.last())
    }
}
