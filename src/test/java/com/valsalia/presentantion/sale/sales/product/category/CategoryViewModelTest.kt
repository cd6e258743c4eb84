package com.valsalia.presentantion.sale.sales.product.category

import android.os.Looper
import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.items.GetCategoryProductsCase
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sale.ProductEventBus
import java.lang.reflect.Proxy

/** A category lists its saleable items by name; a tap adds one to the sale, a long press adds it as a preview. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {

    private fun product(id: Long, name: String, saleable: Boolean) = Product(id = id, name = name, count = 0, keepCount = false,
        salePrice = 100, primeCost = 0, isAvailableForSale = saleable, criticalCount = null, description = null)

    @Test
    fun categoryItemsGoToTheSaleScreensBus() {
        val banana = product(1, "banana", true)
        val apple = product(2, "Apple", true)
        val repository = Proxy.newProxyInstance(ProductRepository::class.java.classLoader, arrayOf(ProductRepository::class.java)) { _, m, args ->
            if (m.name == "getProductsByCategoryId" && args[0] == 7L) listOf(banana, product(3, "Hidden", false), apple) else error("not used: ${m.name}")
        } as ProductRepository
        val bus = ProductEventBus()
        val events = mutableListOf<ProductEventBus.ProductEvent>()
        GlobalScope.launch(Dispatchers.Unconfined) { bus.events.collect { events += it } }

        val vm = CategoryViewModel(7, GetCategoryProductsCase(repository, Dispatchers.Unconfined), bus)
        shadowOf(Looper.getMainLooper()).idle()
        val items = vm.state.value.items
        assertEquals(listOf(apple, banana), items.map { (it as ItemAccessors.ProductHolder).product })

        vm.addItemToSale(items[0])
        vm.removeItemFromSale(items[1])
        assertEquals(listOf(ProductEventBus.ProductEvent.AddProduct(apple, false), ProductEventBus.ProductEvent.AddProduct(banana, true)), events)
    }
}
