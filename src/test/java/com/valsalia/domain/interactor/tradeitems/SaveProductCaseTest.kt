package com.valsalia.domain.interactor.tradeitems

import api.ApiResult
import app.ui.state.ProductUpdate
import com.valsalia.domain.Product
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Items > edit an item and save it. */
class SaveProductCaseTest {

    private val stored = product(id = 1, name = "Tea", sku = "10001")
    private val sent = mutableListOf<Any?>()
    private val written = mutableListOf<Any?>()
    private var serverSkus = emptySet<String>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val repository = fake<ProductRepository> { name, args ->
        when (name) {
            "getAllProducts" -> listOf(stored)
            "updateProductsTaxesAndNewSku" -> { written += args[0]; Unit }
            else -> error("not used: $name")
        }
    }

    private val remote = fake<CatalogRemote> { name, args ->
        check(name == "updateProducts") { "not used: $name" }
        @Suppress("UNCHECKED_CAST")
        val products = (args[0] as List<ProductUpdate>).map { it.product }
        sent.add(products)
        ApiResult.Success(CatalogRemote.ProductUpdateResult.Success(products, emptySet(), emptyList(), "10003", serverSkus))
    }

    private fun product(id: Long, name: String, sku: String, variations: Map<String, Product.Variation>? = null) =
        Product(id = id, name = name, count = 5, keepCount = false, salePrice = 250, sku = sku, primeCost = 100,
            isAvailableForSale = true, variations = variations, criticalCount = null, description = null,
            barcode = " 4006381333931 ", representation = Product.Representation.Image(""))

    private fun variation(id: Long, ordering: Long, sku: String) =
        Product.Variation(id, ordering, listOf("S"), 250, 0, false, true, 100, sku, "", null)

    private fun save(product: Product, justValidate: Boolean = false) = runBlocking {
        SaveProductCase(repository, remote, Dispatchers.Unconfined)(
            SaveProductCase.Param(justValidate, ProductUpdate(product), null)
        )
    }

    @Test
    fun editedProductIsNormalisedSentAndStored() {
        val result = save(product(id = 2, name = "Coffee", sku = "10002"))

        assertEquals(ApiResult.Success(SaveProductCase.SaveOutcome.Success), result)
        val saved = (sent.single() as List<*>).single() as Product
        assertEquals("4006381333931", saved.barcode)
        assertEquals(0L, saved.count)
        assertEquals(Product.Representation.ColorAndShape.DEFAULT, saved.representation)
        assertEquals(listOf(listOf(saved)), written)
    }

    @Test
    fun skuTakenLocallyOrOnTheServerIsNotSaved() {
        assertEquals(
            ApiResult.Success(SaveProductCase.SaveOutcome.Error(setOf(SaveProductCase.InvalidValue.SKU_ALREADY_EXISTS), emptyMap())),
            save(product(id = 2, name = "Coffee", sku = "10001")),
        )
        assertEquals(emptyList<Any?>(), sent)

        serverSkus = setOf("20002")
        val withVariants = product(id = 2, name = "Coffee", sku = "",
            variations = mapOf("a" to variation(7, 1, "20001"), "b" to variation(8, 2, "20002")))
        assertEquals(
            ApiResult.Success(SaveProductCase.SaveOutcome.Error(emptySet(), mapOf(8L to setOf(SaveProductCase.InvalidValue.SKU_ALREADY_EXISTS)))),
            save(withVariants),
        )
        assertEquals(emptyList<Any?>(), written)
    }

    @Test
    fun repeatedVariantSkuFlagsAllButTheFirstAndMissingNameIsReported() {
        val product = product(id = 0, name = " ", sku = "",
            variations = mapOf("a" to variation(7, 1, "30001"), "b" to variation(8, 2, "30001"), "c" to variation(9, 3, "")))

        assertEquals(
            ApiResult.Success(SaveProductCase.SaveOutcome.Error(
                setOf(SaveProductCase.InvalidValue.NO_NAME),
                mapOf(8L to setOf(SaveProductCase.InvalidValue.SKU_ALREADY_EXISTS), 9L to setOf(SaveProductCase.InvalidValue.NO_SKU)),
            )),
            save(product),
        )
    }
}
