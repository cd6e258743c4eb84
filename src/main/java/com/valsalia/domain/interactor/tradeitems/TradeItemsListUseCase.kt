package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.Relay
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.matchesSearchQuery
import com.valsalia.domain.searchWithTokenizer
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.asObservable
import io.reactivex.schedulers.Schedulers
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.Comparator

/**
 * Observable of trade items states. Is used to load and display trade items
 * within the specific category and query.
 */
open class TradeItemsListUseCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemote,
    private val systemServices: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<Any, Any?>(
    threadExecutor,
    postExecutionThread
) {
    private val scheduler = Schedulers.from(threadExecutor)

    /**
     * The stored parameters including category and search query.
     *
     * @param[productCategoryIdFilter] Category id using to filter list items.
     * @param[productsSearchQuery] Query string using to filter list item name and barcode.
     */
    data class Params(
        val productCategoryIdFilter: Long?,
        val productsSearchQuery: String?
    ) {
        override fun toString(): String {
            return "Params(productCategoryIdFilter=${productCategoryIdFilter}, productsSearchQuery=${productsSearchQuery})"
        }
    }

    /**
     * Item trade result data model emitted by [loadTradeItemsFor] method.
     *
     * @param resultProducts Products for displaying in trade item list.
     * @param listProductCategories Categories for filter section.
     */
    data class TradeItemsResult(
        val resultProducts: ValsaliaQueryResult<Product>,
        val listProductCategories: List<ProductCategory>,
        val isOnline: Boolean
    ) {
        override fun toString(): String {
            return "Result(resultProducts=${resultProducts}, listProductCategories=${listProductCategories}, isOnline=${isOnline})"
        }
    }

    /**
     * Builds observable emits trade items.
     */
    override fun buildUseCaseObservable(params: Any?): Observable<Any> {
        val paramsStream = params as Relay<Params>
        return loadTradeItemsFor(paramsStream) as Observable<Any>
    }

    /**
     * Returns an Observable instance that emits [TradeItemsResult] based on the provided [params].
     * Loads trade items from the specified [params]. This method uses distinctUntilChanged to skip
     * consecutive duplicate parameter emissions and switches to the latest parameter set.
     *
     * @param params The parameters for loading trade items.
     * @return An Observable instance that emits [TradeItemsResult] instances.
     */
    fun loadTradeItemsFor(params: Relay<Params>): Observable<TradeItemsResult> {
        // Params is a data class, so distinctUntilChanged compares category and query by value,
        // and re-sending the same pair does not reload. switchMap disposes the previous load's
        // streams whenever new Params arrive.
        return params
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .distinctUntilChanged()
            .switchMap { loadProducts(it) }
    }

    /**
     * Returns an Observable instance that combines product and category data
     * based on the specified [params].
     *
     * @param params The parameters for filtering products.
     * @return An Observable instance that emits [TradeItemsResult].
     */
    private fun loadProducts(params: Params): Observable<TradeItemsResult> {
        // Load products list.
        val productsStream = loadFilteredProducts(params)

        // Load product category list.
        val productCategoriesRelay = productRepository
            .observeProductCategories()
            .asObservable()
            .map { list ->
                list.sortedWith(CategoryNameComparator(String.CASE_INSENSITIVE_ORDER))
            }

        // combineLatest emits a TradeItemsResult only after products, categories and status have
        // each emitted once. After that, any one of them changing re-emits with the latest of the
        // other two.
        val operationModeRelay = systemServices.observeStatus().observeOn(scheduler)

        // Combine results above.
        return Observable.combineLatest(productsStream, productCategoriesRelay, operationModeRelay)
        { resultProducts, listProductCategories, isOnline ->
            TradeItemsResult(resultProducts, listProductCategories, isOnline)
        }
    }


    /**
     * Only products available for sale are kept, sorted by name ignoring case before the params
     * filter runs, so the filtered list keeps that order. A repository emission during a pending
     * search drops that search.
     */
    private fun loadFilteredProducts(params: Params): Observable<ValsaliaQueryResult<Product>> {
        return productRepository
            .observeProducts()
            .asObservable()
            .map { it.filter { product -> product.isAvailableForSale} }
            .map { it.sortedWith(ProductNameComparator(String.CASE_INSENSITIVE_ORDER)) }
            .switchMapSingle { filterByParams(params, it) }
    }

    private fun filterByParams(params: Params, products: List<Product>): Single<ValsaliaQueryResult<Product>> {

        val filteredProductsByCategories =
            when (params.productCategoryIdFilter) {
                // A null category id means no category filter.
                null -> products
                else -> products.filter { it.productCategoryId == params.productCategoryIdFilter }
            }

        val result =
            when {
                // A null or blank query skips the search and returns the category-filtered list
                // with an empty lookup map.
                params.productsSearchQuery.isNullOrBlank() -> {
                    Single.just(ValsaliaQueryResult(filteredProductsByCategories, emptyMap()))
                }

                else -> filteredProductsByCategories.searchWithTokenizer(
                    params.productsSearchQuery,
                    { it.id },
                    { it.name },
                    customMatcher = { matchesSearchQuery(params, it) },
                )
            }
        return result
    }

    private fun matchesSearchQuery(params: Params, product: Product): Boolean {
        // Besides the blank check, isNullOrBlank smart-casts the query to a non-null String for
        // the call below.
        if (params.productsSearchQuery.isNullOrBlank()) {
            return false
        } else
            return matchesSearchQuery(product, params.productsSearchQuery)
    }


    /**
     * Category name sort comparator.
     */
    private class CategoryNameComparator(
        private val comparator: Comparator<String>
    ) : Comparator<ProductCategory> {
        /**
         * Used with String.CASE_INSENSITIVE_ORDER, names differing only in case compare equal and
         * keep their input order.
         */
        override fun compare(category1: ProductCategory, category2: ProductCategory): Int {
            val name1 = category1.name
            val name2 = category2.name
            return comparator.compare(name1, name2)
        }
    }

    /**
     * Product name sort comparator.
     */
    private class ProductNameComparator(
        private val comparator: Comparator<String>
    ) : Comparator<Product> {
        override fun compare(product1: Product, product2: Product): Int {
            val name1 = product1.name
            val name2 = product2.name
            return comparator.compare(name1, name2)
        }
    }
}
