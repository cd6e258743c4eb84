package com.valsalia.domain.interactor.processor

import app.receipt.createSimpleItem
import com.valsalia.domain.Product
import com.valsalia.domain.StockWarning
import com.valsalia.domain.StockWarningType
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The receipt pane warns of lines the stock can't cover, assembled items through their ingredients. */
class ProductStockProcessorTest {

    private fun product(id: Long, name: String, count: Long, keepCount: Boolean, complex: Boolean = false,
                        ingredients: List<Product.Ingredient> = emptyList()) =
        Product(id = id, name = name, count = count, keepCount = keepCount, complex = complex, salePrice = 100,
            primeCost = 0, isAvailableForSale = true, criticalCount = null, description = null, ingredients = ingredients)

    @Test
    fun linesBeyondTheStockOfTheirProductOrIngredientsAreWarned() = runBlocking {
        val cup = product(1, "Cup", count = 2000, keepCount = true)
        val milk = product(2, "Milk", count = 1500, keepCount = true)
        // A latte takes half a unit of milk; the water it takes keeps no stock.
        val latte = product(3, "Latte", count = 0, keepCount = false, complex = true,
            ingredients = listOf(Product.Ingredient(2, null, 500), Product.Ingredient(4, null, 250)))
        val water = product(4, "Water", count = 0, keepCount = false)
        val bun = product(5, "Bun", count = 9000, keepCount = true)
        val all = listOf(cup, milk, latte, water, bun).associateBy { it.id }
        val products = Proxy.newProxyInstance(ProductRepository::class.java.classLoader, arrayOf(ProductRepository::class.java)) { _, method, args ->
            if (method.name == "getProductsByIds") (args[0] as Collection<*>).mapNotNull { all[it] } else error(method.name)
        } as ProductRepository
        val processor = ProductStockProcessor(products, Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(com.valsalia.domain.repository.OwnerProfileRepository::class.java)) { _, m, _ -> error(m.name) }
            as com.valsalia.domain.repository.OwnerProfileRepository,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(com.valsalia.domain.service.ISystemServices::class.java)) { _, m, _ -> error(m.name) }
                as com.valsalia.domain.service.ISystemServices,
            concurrent.TaskExecutor { it.run() })

        val cups = cup.createSimpleItem(emptyMap(), emptyMap()).copy(quantity = 3000)
        val lattes = latte.createSimpleItem(emptyMap(), emptyMap()).copy(quantity = 4000)
        val buns = bun.createSimpleItem(emptyMap(), emptyMap()).copy(quantity = 2000)

        val warnings = processor.getStockWarningByProductFor(listOf(cups, lattes, buns))

        assertEquals(
            mapOf(
                cups.localUUID to StockWarning(StockWarningType.INSUFFICIENT_STOCK, 2000),
                lattes.localUUID to StockWarning(StockWarningType.INSUFFICIENT_STOCK, 3000),
            ),
            warnings
        )
    }
}
