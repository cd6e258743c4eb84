package com.valsalia.domain.service

import com.valsalia.domain.Product
import com.valsalia.domain.repository.ProductRepository
import concurrent.TaskExecutor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import text.WordTokenizer

/** Started with the app: every product list from the catalogue is run through the search tokenizer until stopped. */
class ProductCacheServiceTest {

    private fun product(id: Long, name: String) = Product(id = id, name = name, count = 0, keepCount = false, salePrice = 100,
        primeCost = 0, isAvailableForSale = true, criticalCount = null, description = null)

    @Test
    fun eachCatalogueChangeIsTokenizedWhileStarted() {
        val products = MutableStateFlow(listOf(product(1, "Flat white")))
        val repository = Proxy.newProxyInstance(ProductRepository::class.java.classLoader, arrayOf(ProductRepository::class.java)) { _, m, _ ->
            check(m.name == "observeProducts") { "not used: ${m.name}" }
            products
        } as ProductRepository
        val tokenized = mutableListOf<String>()
        val tokenizer = object : WordTokenizer {
            override fun tokenize(source: String): List<String> { tokenized += source; return source.split(' ') }
            override fun tokenBounds(source: String): List<Pair<Int, Int>> = error("not used")
        }
        val service = ProductCacheService(repository, tokenizer, object : TaskExecutor { override fun execute(command: Runnable) = command.run() })

        service.start()
        products.value = listOf(product(1, "Flat white"), product(2, "Scone"))
        service.stop()
        products.value = listOf(product(3, "Tea"))

        assertEquals(listOf("Flat white", "Flat white", "Scone"), tokenized)
    }
}
