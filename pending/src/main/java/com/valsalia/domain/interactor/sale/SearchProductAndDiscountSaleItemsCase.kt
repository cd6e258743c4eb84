package com.valsalia.domain.interactor.sale

import com.jakewharton.rxrelay2.c_2
import com.valsalia.domain.Discount
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.Product
import com.valsalia.domain.SearchQueryMatcher
import com.valsalia.domain.SearchResultMap
import com.valsalia.domain.Settings
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.matchesProductName
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.searchGrouped
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.rx2.asObservable
import text.WordTokenizer

/**
 * Filter product and discounts sale items by input text
 */
class SearchProductAndDiscountSaleItemsCase(private val productRepository: ProductRepository,
                                            private val settingsRepository: SettingsRepository,
                                            private val observeProcessingReceiptStateCase: ObserveProcessingReceiptStateCase,
                                            private val wordTokenizer: WordTokenizer,
                                            threadExecutor: TaskExecutor,
                                            postExecutionThread: SchedulerProvider)
    : ObservableUseCase<c_2<String>, SearchProductAndDiscountSaleItemsCase.SearchResult>(threadExecutor, postExecutionThread) {

    /**
     * Discounts are not filtered by any active flag, unlike products.
     */
    private fun findDiscountsByQuery(query: String): Single<SearchResultMap> = rxSingle(dispatcher) {
        productRepository.getDiscounts()
    }.o {
        searchDiscounts(query, it)
    }

    private fun searchDiscounts(query: String, discounts: List<Discount>): Single<SearchResultMap> = discounts
            .searchGrouped(query,
                    keySelector = Discount::getId,
                    nameSelector = Discount::getName)
            .v { queryResult -> queryResult.keyDiscountsByItem() }

    /**
     * The result values are kept; only each key is rewrapped as a discount tab item.
     */
    private fun SearchResultMap.keyDiscountsByItem(): SearchResultMap =
            results
                    .mapKeys { (key, _) -> MainTabItem.DiscountItem(key as Discount) }
                    .let { SearchResultMap(it) }

    private fun findProductsByQuery(query: String): Single<SearchResultMap> =
            rxSingle(dispatcher) {
                        productRepository.getProducts()
                    }
                    .v {
                        it.filterActiveProducts()
                    }
                    .o {
                        it.matchProducts(query)
                    }

    /**
     * Inactive products are dropped before matching, so they never appear in results.
     */
    private fun List<Product>.filterActiveProducts(): List<Product> = filter { it.isActive }

    private fun List<Product>.matchProducts(query: String): Single<SearchResultMap> {
        // One matcher is created per search and shared by the predicate of every product in that
        // search.
        val cache = SearchQueryMatcher(wordTokenizer)
        return searchGrouped(
                query,
                keySelector = Product::getId,
                nameSelector = Product::getName,
                additionalPredicate = { product -> query matchesProductQuery Pair(product, cache) },
                wordTokenizer = wordTokenizer)

                .v { queryResult -> queryResult.keyProductsByItem() }
    }

    /** A blank query never matches; otherwise the product matches by name or by its tag variants */
    private infix fun String.matchesProductQuery(
            productAndCache: Pair<Product, SearchQueryMatcher>
    ): Boolean {
        // A blank query returns false before any tag lookup, so whitespace-only input never
        // matches a product.
        if (isBlank()) return false
        val (product, cache) = productAndCache
        // Tag variants are checked before the name, so their traversal runs even when the name
        // alone would match.
        val hasTagMatch = hasMatchedProductTagVariants(this, product, cache)
        return matchesProductName(product, this) || hasTagMatch
    }

    /**
     * The result values are kept; only each key is rewrapped as a product tab item.
     */
    private fun SearchResultMap.keyProductsByItem(): SearchResultMap =
            results
                    .mapKeys { (key, _) -> MainTabItem.ProductItem(key as Product) }
                    .let { SearchResultMap(it) }

    /** Search by input text in products and discounts; a blank text gives an empty list */
    private fun searchDiscountsAndProducts(query: String): Single<List<MainTabItem>> = when {
        // A blank text gives an empty list without reading products or discounts from the
        // repository.
        query.isBlank() -> Single.u(emptyList())
        else -> {
            val products = findProductsByQuery(query)
            val discounts = findDiscountsByQuery(query)
            // Products and discounts are searched separately and merged into one list of tab
            // items.
            Single.U(products, discounts) { s1, s2 -> combineMatchedItems(s1, s2) }
        }
    }

    data class SearchResult(val items: List<MainTabItem>,
                            val disabledItems: List<MainTabItem>,
                            val displayingMode: MainTabDisplayingMode) {
        override fun toString(): String =
                "Result(items=$items, disabledItems=$disabledItems, displayingMode=$displayingMode)"
    }

    /**
     * With BackpressureStrategy.LATEST, when texts arrive faster than searches complete, only the
     * newest pending text is kept.
     */
    public override fun transform(params: c_2<String>): Observable<SearchResult> =
            params
                    .p0(sp.a_2.b(threadExecutor))
                    .R0(BackpressureStrategy.LATEST)
                    .f0(this::searchTextAsPublisher)
                    .o0()
                    .D0(emptyList())
                    .let {
                        val displayingMode = settingsRepository.observeGeneralSettings().asObservable().l0(::extractDisplayingModeOf).F()
                        // Each result pairs the found items with the subset disabled by the
                        // current receipt state and with the displaying mode from settings.
                        Observable.l(it,
                                displayingMode,
                                observeProcessingReceiptStateCase.transform(Unit)) { items, mode, receiptResponse ->
                            SearchResult(items, extractDisplayingMode(items, receiptResponse.state), mode)
                        }
                    }

    private fun searchTextAsPublisher(s: String) = searchDiscountsAndProducts(s).L()

    /** Discount items that the receipt accepts and already holds by key; shown as disabled */
    private fun extractDisplayingMode(items: List<MainTabItem>,
                                      receiptResponse: ProcessingReceiptState): List<MainTabItem> = items.filter {
        // Only discount items can be disabled; product and other items always stay enabled.
        when (it) {
            is MainTabItem.DiscountItem -> receiptResponse.receipt.let { receipt ->
                receipt.isDiscountApplicable(it.discount) && receipt.discountsByKey.containsKey(it.discount.key)
            }
            else -> false
        }
    }
}

private fun extractDisplayingModeOf(settings: Settings): MainTabDisplayingMode = settings.mainTabDisplayingMode

/** Returned matched product and discount items */
private fun combineMatchedItems(products: SearchResultMap,
                                discounts: SearchResultMap): List<MainTabItem> = products
        .merge(discounts)
        .results
        .keys
        .toList()


/** Checks whether any tag value of the product's variants matches the query */
private fun hasMatchedProductTagVariants(query: String, product: Product, cache: SearchQueryMatcher): Boolean = product
        .variants
        ?.asSequence()
        ?.flatMap { it.getProductTagValues() }
        // early break traverse
        ?.any { cache.query(it, query).isNotEmpty() }
        ?.takeIf { it }
        ?: false

/**
 * Only the variant's tag values are used; the map key is ignored.
 */
private fun Map.Entry<*, Product.ProductVariant>.getProductTagValues(): Iterable<String> =
        value.tagValues
