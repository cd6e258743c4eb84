package com.valsalia.data.repository.requery

import com.valsalia.data.entity.CategoryCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.CustomSaleItemTabRequeryEntity
import com.valsalia.data.entity.DiscountCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.DiscountRequeryEntity
import com.valsalia.data.entity.ProductCategoryRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.ProductCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.ProductIngredientRequeryEntity
import com.valsalia.data.entity.ProductRequeryEntity
import com.valsalia.data.entity.ProductVariationRequeryEntity
import com.valsalia.domain.Placement
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.TabItem
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Custom sale tabs: tabs come back in position order, each with its items in position order. */
@RunWith(RobolectricTestRunner::class)
class SaleItemsCustomTabRequeryRepositoryTest {

    private val db = run {
        val model = EntityModelBuilder("default")
            .addType(CustomSaleItemTabRequeryEntity.`$TYPE`)
            .addType(CategoryCustomTabSaleItemRequeryEntity.`$TYPE`)
            .addType(ProductCustomTabSaleItemRequeryEntity.`$TYPE`)
            .addType(DiscountCustomTabSaleItemRequeryEntity.`$TYPE`)
            .addType(ProductCategoryRequeryEntity.`$TYPE`)
            .addType(ProductRequeryEntity.`$TYPE`)
            .addType(ProductVariationRequeryEntity.`$TYPE`)
            .addType(ProductIngredientRequeryEntity.`$TYPE`)
            .addType(DiscountRequeryEntity.`$TYPE`)
            .build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }
    private val repository = SaleItemsCustomTabRequeryRepository(db)

    @Test
    fun tabsAndTheirItemsComeBackInPositionOrder() = runBlocking {
        val drinks = Placement.Custom(name = "Drinks", position = 1)
        val food = Placement.Custom(name = "Food", position = 0)
        val tea = TabItem.Category(UUID.randomUUID(), 1, drinks.id, ProductCategory(3, "Tea", ProductCategory.Representation(RepresentationColor.GREEN)))
        val juice = TabItem.Category(UUID.randomUUID(), 0, drinks.id, ProductCategory(4, "Juice"))

        // Categories arrive by sync before any tab refers to them.
        listOf(tea.category, juice.category).forEach { db.insert(ProductCategoryRequeryEntity().apply { fillFromDomain(it) }) }
        repository.saveSaleMetadata(mapOf(drinks to listOf(tea, juice), food to emptyList()))

        assertEquals(listOf(food, drinks), repository.getAllSales())
        assertEquals(mapOf(food to emptyList(), drinks to listOf(juice, tea)), repository.clearSales())
        assertEquals(drinks, repository.getSaleById(drinks.id))
    }
}
