/*
 * Feeds product names to a word tokenizer. Once started, every list the repository emits is
 * handled on the task executor: each product name is tokenized, then a debug line records how many
 * products were processed. The subscription handle is the only state; start sets it and stop
 * releases it.
 */
package com.valsalia.domain.service

import com.valsalia.core.utils.subscribeFlowableLogged
import com.valsalia.domain.Product
import com.valsalia.domain.repository.ProductRepository
import concurrent.TaskExecutor
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.rx2.asObservable
import app.logging2.Logger
import io.reactivex.schedulers.Schedulers
import text.WordTokenizer

class ProductCacheService(
    private val productRepository: ProductRepository,
    private val wordTokenizer: WordTokenizer,
    private val threadExecutor: TaskExecutor
) : ServiceLifecycle {
    private var subscription: Disposable? = null

    private fun cacheProducts(products: List<Product>) {
        products.forEach { wordTokenizer.tokenize(it.name) }

        Logger.debug(message = "Process: Caching Completed for ${products.size} products")
    }

    override fun start() {
        subscription = productRepository.observeProducts()
            .asObservable()
            .observeOn(Schedulers.from(threadExecutor))
            .map(::cacheProducts)
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribeFlowableLogged()
    }

    override fun stop() {
        subscription?.dispose()
        // Clearing the handle makes a second stop call do nothing.
        subscription = null
    }
}
