package com.valsalia.data.repository.requery

import android.content.Context
import com.valsalia.data.entity.Models
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.Tax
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

/** The item catalogue kept on the POS (H, D): stored through the entity store and loaded back on start. */
@RunWith(RobolectricTestRunner::class)
class ProductRequeryRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = run {
        val source = DatabaseSource(app, Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }
    private val prefs = app.getSharedPreferences("pos_data", Context.MODE_PRIVATE)

    private val vat = Tax(
        id = 3, rate = 30, name = "VAT", threshold = 2000, type = Tax.Type.INCLUDED, enabled = true,
        taxType = Tax.TaxType.DEFAULT, category = null, exemptionReason = null, code = null,
    )

    private fun product(id: Long, barcode: String) = Product(
        id = id, name = "Item $id", count = 0, keepCount = true, salePrice = 250, primeCost = 100,
        isAvailableForSale = true, barcode = barcode, sku = "S$id", setTaxes = setOf("3"),
        criticalCount = null, description = null,
    )

    @Test
    fun savedItemsTaxesAndStockComeBackAfterARestart() = runBlocking {
        val repository = ProductRequeryRepository(db, prefs)
        repository.updateProductsTaxesAndNewSku(
            products = listOf(product(1, "111"), product(2, "222")), productIdsToDelete = emptySet(),
            taxes = listOf(vat), sku = "10002", taxDependencies = emptyList(),
        )
        repository.updateCounts(listOf(ProductCountUpdate(productId = 2, variantId = null, count = 5)))
        repository.deleteProductsByIds(setOf(1L))

        val reloaded = ProductRequeryRepository(db, prefs).apply { refresh() }

        assertEquals(listOf(2L), reloaded.getAllProducts().map { it.id })
        assertEquals(listOf(2L), reloaded.findProductsByBarcodeOrSku("222").map { it.id })
        assertEquals(5L, reloaded.getProductById(2)!!.count)
        assertEquals(listOf(3L), reloaded.getTaxesValue().map { it.id })
        assertEquals("10002", reloaded.getNewSku())
    }

    @Test
    fun aTaxAppliedToAnItemStaysAfterARestart() = runBlocking {
        val repository = ProductRequeryRepository(db, prefs)
        repository.updateProductsTaxesAndNewSku(
            products = listOf(product(1, "111").copy(setTaxes = emptySet())), productIdsToDelete = emptySet(),
            taxes = listOf(vat), sku = "10002", taxDependencies = emptyList(),
        )
        repository.updateTaxAndProducts(3, vat, productsToAdd = setOf(1L), productsToRemove = emptySet(), productsToReplace = emptySet())

        val reloaded = ProductRequeryRepository(db, prefs).apply { refresh() }

        assertEquals(setOf("3"), reloaded.getProductById(1)!!.setTaxes)
    }
}
