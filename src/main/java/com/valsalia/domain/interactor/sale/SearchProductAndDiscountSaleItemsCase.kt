/*
 * Searches the products that are available for sale, and all discounts, for each text the relay
 * emits, then combines the matches with the current display mode and receipt state. Incoming texts
 * move to the executor thread and are buffered latest-only, so while one search runs only the
 * newest pending text waits. Products and discounts are loaded in coroutine-backed Singles,
 * matched with searchGrouped, rekeyed as MainTabItem wrappers and merged. Discounts that the
 * receipt already holds are reported as disabled items.
 */
package com.valsalia.domain.interactor.sale

import com.jakewharton.rxrelay2.Relay
import com.valsalia.domain.Discount
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.Product
import com.valsalia.domain.SearchQueryMatcher
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.ValsaliaLinkedQueryResult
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
import io.reactivex.schedulers.Schedulers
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
    : ObservableUseCase<SearchProductAndDiscountSaleItemsCase.SearchResult, Relay<String>>(threadExecutor, postExecutionThread) {

    /**
     * Loads the full discount list asynchronously, then matches it against the query once the load
     * completes.
     */
    private fun findDiscountsByQuery(query: String): Single<ValsaliaLinkedQueryResult> = rxSingle(dispatcher) {
        productRepository.getDiscountsValue()
    }.flatMap {
        searchDiscounts(query, it)
    }

    /**
     * Matches discounts by id and name, then rewraps every matched Discount key as a DiscountItem
     * so it can be shown alongside products.
     */
    private fun searchDiscounts(query: String, discounts: List<Discount>): Single<ValsaliaLinkedQueryResult> = discounts
            .searchGrouped(query,
                    idSelector = Discount::id,
                    nameSelector = Discount::name)
            .map { queryResult -> queryResult.keyDiscountsByItem() }

    /**
     * The cast assumes every key produced by the discount search is a Discount; any other key type
     * throws a ClassCastException. Values are carried over unchanged.
     */
    private fun ValsaliaLinkedQueryResult.keyDiscountsByItem(): ValsaliaLinkedQueryResult =
            result
                    .mapKeys { (key, _) -> MainTabItem.DiscountItem(key as Discount) }
                    .let { ValsaliaLinkedQueryResult(it) }

    /**
     * Unavailable products are dropped before matching, so they can never appear in the results.
     */
    private fun findProductsByQuery(query: String): Single<ValsaliaLinkedQueryResult> =
            rxSingle(dispatcher) {
                        productRepository.getProductsValue()
                    }
                    .map {
                        it.filterActiveProducts()
                    }
                    .flatMap {
                        it.matchProducts(query)
                    }

    private fun List<Product>.filterActiveProducts(): List<Product> = filter { it.isAvailableForSale }

    private fun List<Product>.matchProducts(query: String): Single<ValsaliaLinkedQueryResult> {
        // One matcher instance is created per search and shared by the tag checks of every product
        // in that search.
        val cache = SearchQueryMatcher(wordTokenizer)
        return searchGrouped(
                query,
                idSelector = Product::id,
                nameSelector = Product::name,
                customMatcher = { product -> query matchesProductQuery Pair(product, cache) },
                wordTokenizer = wordTokenizer)

                .map { queryResult -> queryResult.keyProductsByItem() }
    }

    /** A blank query never matches; otherwise the product matches by name or by its tag variants */
    private infix fun String.matchesProductQuery(
            productAndCache: Pair<Product, SearchQueryMatcher>
    ): Boolean {
        if (isBlank()) return false
        val (product, cache) = productAndCache
        // The tag check gives false when the product's variations are null. It stops at the first
        // tag value for which the matcher returns a non-empty result.
        val hasTagMatch = hasMatchedProductTagVariants(this, product, cache)
        return matchesProductName(product, this) || hasTagMatch
    }

    private fun ValsaliaLinkedQueryResult.keyProductsByItem(): ValsaliaLinkedQueryResult =
            result
                    .mapKeys { (key, _) -> MainTabItem.ProductItem(key as Product) }
                    .let { ValsaliaLinkedQueryResult(it) }

    /** Search by input text in products and discounts; a blank text gives an empty list */
    private fun searchDiscountsAndProducts(query: String): Single<List<MainTabItem>> = when {
        // Covers both empty and whitespace-only text and returns at once, without reading either
        // repository.
        query.isBlank() -> Single.just(emptyList())
        else -> {
            val products = findProductsByQuery(query)
            val discounts = findDiscountsByQuery(query)
            // Waits for both searches to finish; if either one fails, the combined Single fails
            // too.
            Single.zip(products, discounts) { s1, s2 -> combineMatchedItems(s1, s2) }
        }
    }

    data class SearchResult(val items: List<MainTabItem>,
                            val disabledItems: List<MainTabItem>,
                            val displayingMode: MainTabDisplayingMode) {
        /**
         * Prints the label "Result" instead of the class name.
         */
        override fun toString(): String =
                "Result(items=$items, disabledItems=$disabledItems, displayingMode=$displayingMode)"
    }

    /**
     * concatMap with a prefetch of 1 runs one search at a time, in emission order. The LATEST
     * strategy drops stale texts that arrive while a search is running.
     */
    public override fun buildUseCaseObservable(params: Relay<String>): Observable<SearchResult> =
            params
                    .observeOn(Schedulers.from(threadExecutor))
                    .toFlowable(BackpressureStrategy.LATEST)
                    .concatMap(this::searchTextAsPublisher, 1)
                    .toObservable()
                    .startWith(emptyList<MainTabItem>())
                    .let {
                        // Emits only when the display mode setting actually changes, not on every
                        // settings update.
                        val displayingMode = settingsRepository.observeGeneralSettings().asObservable().map(::extractDisplayingModeOf).distinctUntilChanged()
                        // Emits after all three sources have produced a value, and then again on
                        // each new value from any of them. The receipt state is used only to
                        // compute the disabled items.
                        Observable.combineLatest(it,
                                displayingMode,
                                observeProcessingReceiptStateCase.buildUseCaseObservable(Unit)) { items, mode, receiptResponse ->
                            SearchResult(items, extractDisplayingMode(items, receiptResponse.processingReceiptState), mode)
                        }
                    }

    /**
     * Converts the Single to a Flowable so that concatMap can consume it.
     */
    private fun searchTextAsPublisher(s: String) = searchDiscountsAndProducts(s).toFlowable()

    /** Discount items that the receipt accepts and already holds by key; shown as disabled */
    private fun extractDisplayingMode(items: List<MainTabItem>,
                                      receiptResponse: ProcessingReceiptState): List<MainTabItem> = items.filter {
        // Only discount items can be disabled, and only when the receipt both applies the discount
        // and already holds it among its global discounts by key. Product items are never
        // disabled.
        when (it) {
            is MainTabItem.DiscountItem -> receiptResponse.receipt.let { receipt ->
                receipt.appliesToDiscount(it.discount) && receipt.globalDiscounts.containsKey(it.discount.key)
            }
            else -> false
        }
    }
}

private fun extractDisplayingModeOf(settings: GeneralSettings): MainTabDisplayingMode = settings.mainTabDisplayingMode

/** Returned matched product and discount items */
private fun combineMatchedItems(products: ValsaliaLinkedQueryResult,
                                discounts: ValsaliaLinkedQueryResult): List<MainTabItem> = products
        .merge(discounts)
        .result
        .keys
        .map { it as MainTabItem }


/** Checks whether any tag value of the product's variants matches the query */
private fun hasMatchedProductTagVariants(query: String, product: Product, cache: SearchQueryMatcher): Boolean = product
        .variations
        ?.asSequence()
        ?.flatMap { it.getProductTagValues() }
        // early break traverse
        ?.any { cache.query(it, query).isNotEmpty() }
        ?.takeIf { it }
        ?: false

/**
 * Only the option values of each variation are used; the map key of the entry is ignored.
 */
private fun Map.Entry<*, Product.Variation>.getProductTagValues(): Iterable<String> =
        value.optionsValues
