package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.c_2
import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.search
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.asObservable
import schedulers.ExecutorSchedulers

/**
 * For each query value, combines category search results with product counts keyed by category id.
 */
open class ProductCategoryListing(threadExecutor: TaskExecutor,
                                  postExecutionThread: SchedulerProvider,
                                  private val productRepository: ProductRepository)
    : ObservableUseCase<c_2<RxNullable<String>>, ProductCategoryListing.Result>(threadExecutor, postExecutionThread) {

    data class Result(val resultProductCategories: ValsaliaQueryResult<ProductCategory>,
                      val mapProductCountsByCategory: Map<String, Int>)

    override fun execute(q: c_2<RxNullable<String>>): Observable<Result> {
        return observeQueries(q)
    }

    private class CaseInsensitiveKeyComparator(private val comparator: Comparator<String>) : Comparator<Product> {
        override fun compare(o1: Product, o2: Product): Int {
            return comparator.compare(o1.name, o2.name)
        }
    }

    /**
     * Groups by categoryId, so eachCount yields one entry per distinct id, including ids with no
     * listed category.
     */
    private class ProductCategoryGrouping(private val source: Iterable<Product>) : Grouping<Product, String> {
        override fun sourceIterator(): Iterator<Product> = source.iterator()
        override fun keyOf(element: Product): String = element.categoryId
    }

    // Number of products per category id
    private fun countProductsByCategory(products: List<Product>): Map<String, Int> {
        // Counts depend only on the keys, and an empty product list gives an empty map.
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
             * A null query skips search: every category comes back sorted case-insensitively, with
             * an empty span map.
             */
            Single.just(ValsaliaQueryResult(categories.sortedWith(CaseInsensitiveNameComparator(
                String.CASE_INSENSITIVE_ORDER)), emptyMap()))
        else categories
            .sortedWith(CaseInsensitiveNameComparator(String.CASE_INSENSITIVE_ORDER))
            .search(query, { it.id }, { it.name })

    /**
     * The parameter order matches the sources passed below: counts first, then categories.
     */
    private fun createResult(listProducts: Map<String, Int>, listProductCategories: ValsaliaQueryResult<ProductCategory>):
            Result =
        Result(listProductCategories, listProducts)

    private fun loadCategoriesForQuery(query: String?): Observable<Result> {
        // Counts are recomputed on every product emission.
        val productCounts: Observable<Map<String, Int>> = productRepository.observeProducts().asObservable()
            .map { countProductsByCategory(it) }
        val categoryResults: Observable<ValsaliaQueryResult<ProductCategory>> = productRepository.observeCategories().asObservable()
            .O0 { categories ->
                loadCategories(query, categories)
            }
        return Observable.m(productCounts, categoryResults, ::createResult)
    }

    fun observeQueries(param: c_2<RxNullable<String>>): Observable<Result> {
        // The RxNullable is destructured to its value, and null selects the unfiltered listing.
        return param.J0(scheduler).p0(scheduler).F().L0 { (query) ->
            loadCategoriesForQuery(query)
        }
    }

    /**
     * Built from the same executor that is handed to the base use case.
     */
    private val scheduler = ExecutorSchedulers.fromExecutor(threadExecutor)
}
