/*
 * Turns a relay of optional queries into a live category listing, each emission pairing the query
 * result with product counts per category id. Each query starts a pipeline that combines two
 * repository streams: products reduced to counts, and categories sorted case-insensitively by
 * name, then returned whole or searched. switchMap drops the previous query's pipeline when a new
 * query arrives.
 */
package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.searchWithTokenizer
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.asObservable
import io.reactivex.schedulers.Schedulers

open class ProductCategoryListing(threadExecutor: TaskExecutor,
                                  postExecutionThread: SchedulerProvider,
                                  private val productRepository: ProductRepository)
    : ObservableUseCase<ProductCategoryListing.Result, PublishRelay<RxNullable<String>>>(threadExecutor, postExecutionThread) {

    data class Result(val resultProductCategories: ValsaliaQueryResult<ProductCategory>,
                      val mapProductCountsByCategory: Map<Long, Int>)

    override fun buildUseCaseObservable(q: PublishRelay<RxNullable<String>>): Observable<Result> {
        return observeQueries(q)
    }

    /**
     * Orders products by name with the supplied string comparator.
     */
    private class CaseInsensitiveKeyComparator(private val comparator: Comparator<String>) : Comparator<Product> {
        override fun compare(o1: Product, o2: Product): Int {
            return comparator.compare(o1.name, o2.name)
        }
    }

    /**
     * Groups by category id, so eachCount yields one entry per distinct id, including ids with no
     * listed category. Products without a category are left out.
     */
    private class ProductCategoryGrouping(private val source: Iterable<Product>) : Grouping<Product, Long> {
        /**
         * Filtering here is what keeps the !! in keyOf from throwing.
         */
        override fun sourceIterator(): Iterator<Product> = source.filter { it.productCategoryId != null }.iterator()
        override fun keyOf(element: Product): Long = element.productCategoryId!!
    }

    // Number of products per category id
    private fun countProductsByCategory(products: List<Product>): Map<Long, Int> {
        // Example: products with category ids 3, 3, null and 7 give {3=2, 7=1}, since eachCount
        // tallies one entry per key from the filtered iterator.
        return ProductCategoryGrouping(products
            .sortedWith(CaseInsensitiveKeyComparator(String.CASE_INSENSITIVE_ORDER)))
            .eachCount()
    }

    private class CaseInsensitiveNameComparator(private val comparator: Comparator<String>) : Comparator<ProductCategory> {
        override fun compare(o1: ProductCategory, o2: ProductCategory): Int {
            return comparator.compare(o1.name, o2.name)
        }
    }

    // Without a query all categories are returned without highlights
    private fun loadCategories(query: String?, 
                               categories: List<ProductCategory>): SingleSource<out ValsaliaQueryResult<ProductCategory>> =
        if(query == null)
            /**
             * Only null skips the search, so an empty string still goes through
             * searchWithTokenizer. Example: categories "beta", "Alpha" return as Alpha, beta with
             * an empty span map.
             */
            Single.just(ValsaliaQueryResult(categories.sortedWith(CaseInsensitiveNameComparator(
                String.CASE_INSENSITIVE_ORDER)), emptyMap()))
        else categories
            .sortedWith(CaseInsensitiveNameComparator(String.CASE_INSENSITIVE_ORDER))
            .searchWithTokenizer(query, { it.id }, { it.name })

    /**
     * combineLatest hands counts first and categories second, and this swaps them into Result's
     * field order.
     */
    private fun createResult(listProducts: Map<Long, Int>, listProductCategories: ValsaliaQueryResult<ProductCategory>):
            Result =
        Result(listProductCategories, listProducts)

    private fun loadCategoriesForQuery(query: String?): Observable<Result> {
        // Every new product list is recounted in full, so the counts always match the latest list.
        val productCounts: Observable<Map<Long, Int>> = productRepository.observeProducts().asObservable()
            .map { countProductsByCategory(it) }
        // switchMapSingle drops a search still running for an older category list once a newer
        // list arrives.
        val categoryResults: Observable<ValsaliaQueryResult<ProductCategory>> = productRepository.observeProductCategories().asObservable()
            .switchMapSingle { categories ->
                loadCategories(query, categories)
            }
        // Nothing is emitted until both streams have produced once; after that, a change in either
        // re-emits with the other's latest value.
        return Observable.combineLatest(productCounts, categoryResults, ::createResult)
    }

    /**
     * distinctUntilChanged skips a query equal to the one before it by RxNullable's equals, which
     * avoids rebuilding the same pipeline. Both the subscription and the downstream work run on
     * the executor-backed scheduler.
     */
    fun observeQueries(param: PublishRelay<RxNullable<String>>): Observable<Result> {
        // The RxNullable's value is the query, and null selects the unfiltered listing.
        return param.subscribeOn(scheduler).observeOn(scheduler).distinctUntilChanged().switchMap { query ->
            loadCategoriesForQuery(query.value)
        }
    }

    /**
     * Built once per instance from the executor passed to the constructor and shared by
     * subscribeOn and observeOn.
     */
    private val scheduler = Schedulers.from(threadExecutor)
}
