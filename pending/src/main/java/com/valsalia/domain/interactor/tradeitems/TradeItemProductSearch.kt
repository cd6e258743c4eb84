/*
 * Turns a stream of search parameters into a stream of Result values, each pairing the matching
 * products with the category list and the flag from the system status. Each distinct Params value
 * starts a pipeline in buildResultObservable that combines three sources: active products sorted
 * by name and filtered, categories sorted by name, and the status stream. A newer Params or a
 * newer product list replaces work still running for the old one.
 */
package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.c_2
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.matchesSearchQuery
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.searchWithTokenizer
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.asObservable
import schedulers.ExecutorSchedulers

open class TradeItemProductSearch(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemoteSource,
    private val systemServices: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<TradeItemProductSearch.Result, c_2<TradeItemProductSearch.Params>>(
    threadExecutor,
    postExecutionThread
) {

    private val scheduler: Scheduler = ExecutorSchedulers.from(threadExecutor)


    /**
     * distinctUntilChanged compares Params by data class equality, so sending the same filter and
     * query again does not restart the search; switchMap drops the previous result stream when a
     * new Params arrives.
     */
    open fun search(param: c_2<Params>): Observable<Result> =
        param.subscribeOn(scheduler)
            .observeOn(scheduler)
            .distinctUntilChanged()
            .switchMap { buildResultObservable(it) }

    override fun buildUseCaseObservable(params: c_2<Params>): Observable<Result> = search(params)


    private fun buildResultObservable(params: Params): Observable<Result> {
        val products = buildFilteredProducts(params)
        val productCategories = productRepository.observeProductCategories()
            .asObservable()
            .map { sortCategories(it) }
        // threadExecutor here is the executor held by the base use case
        val replyTimeout = systemServices.observeStatus()
            .observeOn(ExecutorSchedulers.from(threadExecutor))

        // combineLatest emits nothing until products, categories and status have each emitted
        // once, then emits a new Result whenever any of them changes.
        return Observable.combineLatest<ValsaliaQueryResult, List<ProductCategory>, Boolean, Result>(
            products,
            productCategories,
            replyTimeout,
            ::combineResult
        )
    }

    /**
     * Ordering ignores case, so "apple" sorts before "Banana".
     */
    private fun sortCategories(
        categories: List<ProductCategory>,
    ): List<ProductCategory> = categories.sortedWith { left, right ->
        String.CASE_INSENSITIVE_ORDER.compare(left.name, right.name)
    }

    private fun combineResult(
        resultProducts: ValsaliaQueryResult,
        listProductCategories: List<ProductCategory>,
        online: Boolean
    ): Result = Result(resultProducts, listProductCategories, online)

    private fun buildFilteredProducts(params: Params): Observable<ValsaliaQueryResult> {
        // Inactive products are removed before sorting; switchMapSingle abandons an unfinished
        // search when the repository emits a new list.
        return productRepository.observeProducts()
            .asObservable()
            .map(this::filterActiveProducts)
            .map { sortProducts(it) }
            .switchMapSingle { filterProducts(params, it) }
    }

    private fun sortProducts(products: List<Product>): List<Product> = products.sortedWith { left, right ->
        String.CASE_INSENSITIVE_ORDER.compare(left.name, right.name)
    }

    private fun filterProducts(
        params: Params,
        products: List<Product>
    ): SingleSource<ValsaliaQueryResult> {
        // A null category id keeps every product; otherwise only products whose categoryId equals
        // it are kept.
        val filterByCategory = params.productCategoryIdFilter?.let { categoryId ->
            products.filter { it.categoryId == categoryId }
        } ?: products
        return params.productsSearchQuery.let { query ->
            when {
                // A null or blank query skips the tokenizer and returns the category-filtered list
                // with an empty map, so Params(5, "  ") yields only the products in category 5.
                query.isNullOrBlank() -> Single.just(
                    ValsaliaQueryResult(
                        filterByCategory,
                        emptyMap()
                    )
                )

                else -> products.searchWithTokenizer(
                    query,
                    Product::id, Product::name,
                    matches = { matchesQuery(params, it) }
                )
            }
        }
    }


    /**
     * Null or blank queries match no product, so the predicate returns false for them.
     */
    private fun matchesQuery(params: Params, product: Product): Boolean {
        return params.productsSearchQuery?.let {
            it.isNotBlank() && matchesSearchQuery(product, it)
        } ?: false
    }


    private fun filterActiveProducts(products: List<Product>): List<Product> {
        return products.filter { product -> product.isActive }
    }

    /**
     * Equality of both fields decides whether search treats an emission as a change.
     */
    data class Params(
        val productCategoryIdFilter: Long?,
        val productsSearchQuery: String?
    )

    data class Result(
        val resultProducts: ValsaliaQueryResult,
        val listProductCategories: List<ProductCategory>,
        val isOnline: Boolean,
    )
}
