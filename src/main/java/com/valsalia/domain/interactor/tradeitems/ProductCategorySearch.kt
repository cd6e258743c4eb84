/*
 * Turns a stream of optional search queries into category search results paired with per-category
 * product counts. Each distinct query switches to a new combined stream. That stream counts
 * repository products by category id and filters repository categories by the query, emitting
 * again when products or categories change. Query handling runs on a scheduler built from the same
 * executor the base use case receives.
 */
package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.Relay
import com.valsalia.core.utils.Optional
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.searchWithTokenizer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

open class ProductCategorySearch constructor(threadExecutor: TaskExecutor,
                                             postExecutionThread: PermissionSource,
                                             private val productRepository: ProductRepository) : ObservableUseCase<ProductCategorySearch.CategoryCountsResult, Relay<Optional<String>>>(threadExecutor, postExecutionThread) {
    /**
     * Wraps the task executor as an Rx scheduler, so subscribing to the query relay and handling
     * its values both happen on that executor.
     */
    private val scheduler = Schedulers.from(threadExecutor)

    override fun buildUseCaseObservable(params: Relay<Optional<String>>): Observable<CategoryCountsResult> {
        return observeSearchQueries(params)
    }

    open fun observeSearchQueries(param: Relay<Optional<String>>): Observable<CategoryCountsResult> {
        return param
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .distinctUntilChanged()
                .switchMap { (value) -> this.searchProductCategories(value) }
    }

    private fun searchProductCategories(query: String?): Observable<CategoryCountsResult> {
        val observeProductCounts = productRepository.observeProducts()
                .asObservable()
                .map(::countByCategory)

        val observeProductCategories = productRepository.observeProductCategories()
                .asObservable()
                .switchMapSingle { filterCategories(query, it) }

        // combineLatest emits nothing until both the counts and the filtered categories have
        // produced a value, then emits again each time either one changes.
        return Observable
                .combineLatest(observeProductCounts, observeProductCategories, BiFunction<Map<Long, Int>, ValsaliaQueryResult<ProductCategory>, CategoryCountsResult> { listProducts, listProductCategories ->
                    newSearchResult(listProducts, listProductCategories)
                })
    }

    /**
     * mapProductCountsByCategory is keyed by category id. Categories with no products have no
     * entry, so a lookup for them returns null rather than zero.
     */
    data class CategoryCountsResult(val resultProductCategories: ValsaliaQueryResult<ProductCategory>, val mapProductCountsByCategory: Map<Long, Int>) {

        override fun toString(): String =
                "Result(resultProductCategories=$resultProductCategories, mapProductCountsByCategory=$mapProductCountsByCategory)"
    }

    companion object {

        private fun newSearchResult(listProducts: Map<Long, Int>,
                                    listProductCategories: ValsaliaQueryResult<ProductCategory>): CategoryCountsResult {
            return CategoryCountsResult(listProductCategories, listProducts)
        }

        /**
         * Products without a category id are dropped before grouping. For products in categories
         * 1, 1 and 2 plus one uncategorised product, the result is {1=2, 2=1}.
         */
        private fun countByCategory(products: List<Product>): Map<Long, Int> {
            return products.sortedWith(Comparator { o1, o2 -> String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name) })
                    .filter { it.productCategoryId != null }
                    .groupingBy { it.productCategoryId!! }
                    .eachCount()
        }

        /**
         * A null query returns every category, sorted by name ignoring case, with an empty map.
         * Any other query, even an empty one, goes through searchWithTokenizer using id and name.
         */
        private fun filterCategories(query: String?, categories: List<ProductCategory>): Single<ValsaliaQueryResult<ProductCategory>> {
            val sortedCategories = categories.sortedWith(Comparator { o1, o2 -> String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name) })

            return if (query == null) {
                Single.just(ValsaliaQueryResult(sortedCategories, emptyMap()))
            } else {
                sortedCategories.searchWithTokenizer(query,
                        { it.id },
                        { it.name })
            }
        }
    }
}
