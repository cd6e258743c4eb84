package com.valsalia.domain.interactor.items

import app.state.TabsState
import com.valsalia.data.entity.CategoryCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.CustomSaleItemTabRequeryEntity
import com.valsalia.data.entity.DiscountCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.DiscountRequeryEntity
import com.valsalia.data.entity.ProductCategoryRequeryEntity
import com.valsalia.data.entity.ProductCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.ProductIngredientRequeryEntity
import com.valsalia.data.entity.ProductRequeryEntity
import com.valsalia.data.entity.ProductVariationRequeryEntity
import com.valsalia.data.repository.requery.SaleItemsCustomTabRequeryRepository
import com.valsalia.domain.Placement
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signals.UnitSignalBus

/** Renaming a custom tab stores it in place and refreshes the current tab when it is the one shown. */
@RunWith(RobolectricTestRunner::class)
class UpdateCustomSaleItemsTabCaseTest {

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
    private val sales = SaleItemsCustomTabRequeryRepository(db)
    private val drinks = Placement.Custom(name = "Drinks", position = 0)
    private val stored = mutableListOf<TabsState>()
    private val tabsState = Proxy.newProxyInstance(ReceiptTemplateRepository::class.java.classLoader, arrayOf(ReceiptTemplateRepository::class.java)) { _, m, args ->
        when (m.name) {
            "getTemplateCount" -> TabsState(drinks, isInEditMode = true)
            "deleteTemplate" -> { stored += args[0] as TabsState; Unit }
            else -> error("not used: ${m.name}")
        }
    } as ReceiptTemplateRepository
    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    @Test
    fun aRenamedTabIsStoredInPlaceAndShownAsCurrent() = runBlocking {
        sales.insertSale(drinks)
        val renamed = drinks.copy(name = "Beverages")

        UpdateCustomSaleItemsTabCase(sales, UnitSignalBus(), tabsState, inline, immediate).buildCustomTabObservable(renamed).blockingAwait()

        assertEquals(listOf(renamed), sales.getAllSales())
        assertEquals(listOf(TabsState(renamed, isInEditMode = true)), stored)
    }
}
