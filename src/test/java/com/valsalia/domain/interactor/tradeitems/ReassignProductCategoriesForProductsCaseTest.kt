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

/** H: the items picked for a category go into it, the ones no longer picked leave it. */
class ReassignProductCategoriesForProductsCaseTest {

    private fun product(id: Long, categoryId: Long?) = Product(
        id = id, name = "P$id", count = 0, keepCount = false, salePrice = 100, primeCost = 0, isAvailableForSale = true,
        productCategoryId = categoryId, criticalCount = null, description = null
    )

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    @Test
    fun pickedItemsJoinTheCategoryAndTheServerAnswerIsStored() = runBlocking {
        val sent = mutableListOf<Any?>()
        val stored = mutableListOf<Any?>()
        val fromServer = listOf(product(1, 5), product(3, null))
        val case = ReassignProductCategoriesForProductsCase(
            fake<ProductRepository> { name, args ->
                when (name) {
                    "getAllProducts" -> listOf(product(1, null), product(2, 7), product(3, 5))
                    "updateProductsTaxesAndNewSku" -> { stored.addAll(args.take(2)); Unit }
                    else -> error("not used: $name")
                }
            },
            fake<CatalogRemote> { name, args ->
                check(name == "updateProducts") { "not used: $name" }
                sent += args[0]
                ApiResult.Success(CatalogRemote.ProductUpdateResult.Success(fromServer, emptySet(), emptyList(), "10001", emptySet()))
            },
            Dispatchers.Unconfined,
        )

        val result = case(ReassignProductCategoriesForProductsCase.Params(setOf(1L), 5L))

        assertEquals(ApiResult.Success(Unit), result)
        // Item 1 moves in, item 3 (in the category, not picked) leaves it, item 2 is not sent.
        assertEquals(listOf<Any?>(listOf(ProductUpdate(product(1, 5)), ProductUpdate(product(3, null)))), sent)
        assertEquals(listOf<Any?>(fromServer, emptySet<Long>()), stored)
    }
}
