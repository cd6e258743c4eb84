package com.valsalia.domain

import api.ApiResult
import api.ServerError
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.remote.CatalogRemoteSource.ProductUpdateResult
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Item sync: the catalog comes page by page into the product store; its version is kept once every page is in. */
class ProductSynchronizerTest {

    private val requests = mutableListOf<List<Any?>>()
    private val savedPages = mutableListOf<Int>()
    private val storedVersions = mutableListOf<Any?>()
    private var secondPage: ApiResult<ProductUpdateResult> = page(ids = 1001L..1003L, version = 6)

    private fun product(id: Long) = Product(
        id = id, name = "Item $id", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null
    )

    private fun page(ids: LongRange, version: Long): ApiResult<ProductUpdateResult> = ApiResult.Success(
        ProductUpdateResult.Success(
            version, ids.map(::product), emptyList(), emptyList(), emptySet(), null, "", emptySet(), emptyList(), 0
        )
    )

    private val remote = fake(CatalogRemoteSource::class.java) { name, args ->
        if (name == "syncProducts") {
            requests += args.take(3)
            if (args[0] == 0) page(ids = 1L..1000L, version = 5) else secondPage
        } else null
    }
    private val products = fake(ProductRepository::class.java) { name, args ->
        if (name == "updateProductsTaxesAndNewSku") savedPages += (args[0] as List<*>).size
        Unit
    }
    private val system = fake(ISystemServices::class.java) { name, _ -> if (name == "loadSystemSettings") Single.just(true) else null }
    private val timestamps = fake(LocalDataRepository::class.java) { name, args ->
        when (name) {
            "beginLocal", "syncLocal" -> 0L
            "markDeleted" -> { storedVersions += args[0]; Unit }
            else -> Unit
        }
    }
    private val synchronizer = ProductSynchronizer(products, remote, system, timestamps, Dispatchers.Unconfined)

    @Test
    fun aFirstSyncWalksThePagesAndKeepsTheLastVersion() {
        runBlocking { synchronizer.resynchronizeIfNeeded() }

        assertEquals(listOf(listOf<Any?>(0, 1000, 0L), listOf<Any?>(1000, 1000, 0L)), requests)
        assertEquals(listOf(1000, 3), savedPages)
        assertEquals(listOf<Any?>(6L), storedVersions)
    }

    @Test
    fun aFailedPageKeepsNoVersion() {
        secondPage = ApiResult.Failure(ServerError.Other)

        val error = runCatching { runBlocking { synchronizer.resynchronizeIfNeeded() } }.exceptionOrNull()

        assertTrue(error is CancellationException)
        assertEquals(listOf(1000), savedPages)
        assertTrue(storedVersions.isEmpty())
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
