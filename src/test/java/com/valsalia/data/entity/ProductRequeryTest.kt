package com.valsalia.data.entity

import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.RepresentationShape
import com.valsalia.requery.CoroutineEntityStore
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Items with their variants and ingredients, written to and read back from the local database. */
@RunWith(RobolectricTestRunner::class)
class ProductRequeryTest {

    private val db: CoroutineEntityStore = run {
        val model = EntityModelBuilder("default")
            .addType(ProductRequeryEntity.`$TYPE`)
            .addType(ProductVariationRequeryEntity.`$TYPE`)
            .addType(ProductIngredientRequeryEntity.`$TYPE`)
            .build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }

    private fun variation(id: Long, ordering: Long) = Product.Variation(
        id = id, virtualOrdering = ordering, optionsValues = listOf("L", "red"), price = 250 + id, count = 3,
        isFreePrice = false, isAvailableForSale = true, primeCost = 100, sku = "sku$id", barcode = "", criticalCount = null
    )

    @Test
    fun productComesBackWithItsVariantsIngredientsIdsAndLook() = runBlocking {
        val product = Product(
            id = 7, name = "Tea", count = 12, keepCount = true, salePrice = 300, isFreePrice = false, isWeightItem = true,
            productCategoryId = 4, sku = "T-1", barcode = "4006381333931", primeCost = 120, isAvailableForSale = true,
            setModifiers = setOf("3", "5"), setTaxes = setOf("2"),
            variations = mapOf("11" to variation(11, 1), "12" to variation(12, 2)),
            ingredients = listOf(Product.Ingredient(productId = 40, variantId = null, quantity = 2)),
            representation = Product.Representation.ColorAndShape(RepresentationColor.RED, RepresentationShape.SUN),
            criticalCount = 2, description = "green"
        )

        db.insert(ProductRequeryEntity().apply { fillFromDomain(product) })
        val stored = db.selectAll(ProductRequery::class).single().toDomain()

        assertEquals(product, stored)
    }

    @Test
    fun anImageReplacesColourAndShape() = runBlocking {
        val product = Product(
            id = 8, name = "Cake", count = 0, keepCount = false, salePrice = 500, primeCost = 0, isAvailableForSale = true,
            representation = Product.Representation.Image("https://img/cake.png"), criticalCount = null, description = null
        )

        db.insert(ProductRequeryEntity().apply { fillFromDomain(product) })

        assertEquals(Product.Representation.Image("https://img/cake.png"), db.selectAll(ProductRequery::class).single().toDomain().representation)
    }
}
