package com.valsalia.domain.interactor.tradeitems

import api.ApiResult
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Items > Categories: create or rename a category. */
class SaveProductCategoryCaseTest {

    private val drinks = ProductCategory(4, "Drinks")
    private val stored = mutableListOf<Any?>()
    private val sent = mutableListOf<Any?>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val case = SaveProductCategoryCase(
        fake<ProductRepository> { name, args ->
            when (name) {
                "getProductCategories" -> listOf(drinks)
                "updateAllProductCategories" -> { stored += args[0]; Unit }
                else -> error("not used: $name")
            }
        },
        fake<CatalogRemote> { name, args ->
            check(name == "updateProductCategories") { "not used: $name" }
            sent += args[0]
            ApiResult.Success(CatalogRemote.ProductCategoryUpdateResult.Success(listOf(drinks, ProductCategory(9, "Food")), longArrayOf(8, 9)))
        },
        Dispatchers.Unconfined,
    )

    private fun save(category: ProductCategory, justValidate: Set<SaveProductCategoryCase.InvalidValue>? = null) =
        runBlocking { (case(SaveProductCategoryCase.Param(justValidate, category)) as ApiResult.Success).value }

    @Test
    fun newCategoryIsSentStoredAndTakesTheLastIdTheServerGives() {
        val result = save(ProductCategory(0, "Food")) as SaveProductCategoryCase.UpdateResult.InvalidValuesResult

        assertEquals(9L, result.lastId)
        assertTrue(result.setInvalidValues.isEmpty())
        assertEquals(listOf<Any?>(listOf(ProductCategory(0, "Food"))), sent)
        assertEquals(listOf<Any?>(listOf(drinks, ProductCategory(9, "Food"))), stored)
    }

    @Test
    fun nameClashIgnoresCaseButNotTheCategoryItself() {
        val clash = save(ProductCategory(0, "dRINKS")) as SaveProductCategoryCase.UpdateResult.InvalidValuesResult
        assertEquals(setOf(SaveProductCategoryCase.InvalidValue.NAME_ALREADY_EXISTS), clash.setInvalidValues)

        val onlyLength = setOf(SaveProductCategoryCase.InvalidValue.NAME_TOO_LONG)
        val renamed = save(drinks, justValidate = onlyLength) as SaveProductCategoryCase.UpdateResult.InvalidValuesResult
        assertTrue(renamed.setInvalidValues.isEmpty())
        assertEquals(emptyList<Any?>(), sent)
    }
}
