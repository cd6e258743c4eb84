package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.Relay
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Modifier
import com.valsalia.domain.ProductCategories
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.searchWithDefaults
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.asObservable
import schedulers.ThreadSchedulers
import textsearch.WordTokenizer
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Use case performs the operation of searching items related to the query emitted by the params relay.
 *
 * @param[productRepository] Source of the searched items
 * @param[tokenizer] Tokenizer used by the search
 * @param[threadExecutor] Thread executor is used for pass to ObservableUseCase
 * @param[postExecutionThread] Post execution thread is used for pass to ObservableUseCase
 */
class ProductSearchUseCase(
    private val productRepository: ProductRepository,
    private val tokenizer: WordTokenizer,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<Any?, Any?>(
    threadExecutor,
    postExecutionThread
) {
    /**
     * Builds observable returns products list related to search query string.
     */
    override fun buildUseCaseObservable(params: Any?): Observable<Any?> {
        // Only the Relay type is checked at runtime; a relay that emits non-strings fails later,
        // where a query is read.
        val paramsStream = params as Relay<String>
        return paramsStream.searchTradeItems()
    }

    /**
     * combineLatest emits nothing until both the repository and the relay have emitted once. After
     * that, a new product list or a new query reruns the search, and switchMapSingle drops any
     * unfinished search so stale results never follow fresh ones.
     */
    fun Relay<String>.searchTradeItems(): Observable<Any?> =
        // Combine the repository state data with the search query stream.
        Observable.combineLatest(
            // Observe a repository state data.
            productRepository.observeAllProducts().asObservable(),
            this.observeOn(ThreadSchedulers.scheduler(threadExecutor)),
            BiFunction<List<Modifier>, String, Pair<List<Modifier>, String>> { list, query ->
                list to query
            })
            // If search query is not empty perform search otherwise returns all items unmarked.
            .switchMapSingle { (products, searchQuery) ->
                if (searchQuery.isNotEmpty()) {
                    searchProducts(products, searchQuery)
                } else {
                    // Based on input parameters returns trade items result.
                    Single.just(
                        products.map {
                            // With an empty query every product is kept with its name and an empty
                            // modifier list, so the result has the same shape as a search result.
                            MarkedEntity(
                                entity = it,
                                data = it.name to emptyList()
                            )
                        }
                    )
                }
            }
            // Sort the results.
            .map<Any?> { sortResults(it) }

    /**
     * Filters products according to the search query.
     *
     * @param products List of products.
     * @param searchQuery Search query.
     * @return List of products matching the search query.
     */

    private fun searchProducts(
        products: List<Modifier>,
        searchQuery: String
    ): Single<List<MarkedEntity<Modifier, Pair<CharSequence, List<Modifier>>>>> {
        val searchResult = products.searchWithDefaults(
            searchQuery,
            idProvider = { it.id },
            displayProvider = { it.name },
            tokenizer = tokenizer
        )

        return searchResult.map { result -> toProductItems(result) }
    }
    /**
     * Sorts trade item result by priority.
     *
     * @param result Trade item result class.
     * @return Sorted trade item result class.
     */
    private fun sortResults(
        result: List<MarkedEntity<Modifier, Pair<CharSequence, List<Modifier>>>>
    ): List<MarkedEntity<Modifier, Pair<CharSequence, List<Modifier>>>> {
        // sortedWith is stable, so entries with equal priority keep the order they came in.
        return result.sortedWith(ProductNameSortComparator())
    }

    /**
     * Converts the search result into marked entities with their lookup data.
     */
    private fun toProductItems(
        result: ProductCategories<Modifier>
    ): List<MarkedEntity<Modifier, Pair<CharSequence, List<Modifier>>>> {
        return result.items.map {
            // A product with no lookup entry gets an empty list, never null.
            val modifiers = result.lookup[it.id] ?: emptyList()
            MarkedEntity(
                entity = it,
                data = it.name to modifiers
            )
        }
    }

    /**
     * Sort comparator by entity priority.
     */
    private class ProductNameSortComparator : Comparator<MarkedEntity<Modifier, Pair<CharSequence, List<Modifier>>>> {
        override fun compare(
            product1: MarkedEntity<Modifier, Pair<CharSequence, List<Modifier>>>,
            product2: MarkedEntity<Modifier, Pair<CharSequence, List<Modifier>>>
        ): Int {
            val sortOrder1 = product1.entity.priority
            val sortOrder2 = product2.entity.priority
            // Ascending order: a lower priority value comes first.
            return compareValues(sortOrder1, sortOrder2)
        }
    }
}
