package com.valsalia.domain.interactor.settings.tax

import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.repository.ProductRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The tax list shows every tax by name, each with the items that carry it. */
class ObserveProductsToUpdateTaxesCaseTest {

    private fun tax(id: Long, name: String) =
        Tax(id, 1000, name, 0, Tax.Type.ADDED, true, false, Tax.TaxType.DEFAULT, null, null, null)

    private fun product(id: Long, name: String, vararg taxIds: Long) = Product(
        id = id, name = name, count = 0, keepCount = false, salePrice = 100, primeCost = 0, isAvailableForSale = true,
        setTaxes = taxIds.map { it.toString() }.toSet(), criticalCount = null, description = null
    )

    @Test
    fun taxesComeInNameOrderWithTheItemsCarryingThem() = runBlocking {
        val products = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProductRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "observeProducts" -> flowOf(listOf(product(1, "tea", 2), product(2, "Bread"), product(3, "Apple", 2, 1)))
                "getTaxesFlow" -> flowOf(listOf(tax(2, "vat"), tax(1, "City"), tax(3, "Alcohol")))
                else -> null
            }
        } as ProductRepository

        val result = ObserveProductsToUpdateTaxesCase(products, { true }, Dispatchers.Unconfined).asFlow().first()

        assertEquals(true, result.isSaudiNewTaxation)
        assertEquals(
            listOf("Alcohol" to emptySet(), "City" to setOf(3L), "vat" to setOf(3L, 1L)),
            result.taxItemMappings.map { it.tax.name to it.itemIds }
        )
    }
}
