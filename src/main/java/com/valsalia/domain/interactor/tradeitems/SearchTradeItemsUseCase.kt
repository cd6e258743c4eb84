/*
 * Searches the repository's modifiers by name for each query from a relay and emits the matches,
 * ordered by priority. Each match is paired with its name and the matched spans. The modifier flow
 * and the query relay are combined, so either a new modifier list or a new query starts a fresh
 * search. switchMapSingle discards a search still running when the next pair arrives.
 */
package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Modifier
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.searchWithTokenizer
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable
import text.WordTokenizer

class SearchTradeItemsUseCase(private val productRepository: ProductRepository,
                              private val tokenizer: WordTokenizer,
                              threadExecutor: TaskExecutor,
                              postExecutionThread: SchedulerProvider) :
    ObservableUseCase<List<MarkedEntity<Modifier>>, PublishRelay<String>>
        (threadExecutor, postExecutionThread) {

    /**
     * compareValues sorts ascending, so lower priority values come first.
     */
    class ValueComparator : Comparator<MarkedEntity<Modifier>> {
        override fun compare(o1: MarkedEntity<Modifier>, o2: MarkedEntity<Modifier>): Int {
            return compareValues(o1.entity.priority, o2.entity.priority)
        }
    }

    /**
     * sortedWith is stable, so modifiers with equal priority keep the order the search or the
     * repository gave them.
     */
    private fun sortByRank(result: List<MarkedEntity<Modifier>>): List<MarkedEntity<Modifier>> {
        return result.sortedWith(ValueComparator())
    }

    // Pairs each found modifier with its name and the matched spans of the query
    private fun mapToSearchResults(result: ValsaliaQueryResult<Modifier>): List<MarkedEntity<Modifier>> {
        // A modifier with no entry in querySpans gets an empty span list instead of null.
        return result.results
            .map { item ->
                    MarkedEntity(item, item.name to (result.querySpans[item.id] ?: listOf()))
                }
    }

    private fun searchProducts(modifiers: List<Modifier>, query: String): Single<List<MarkedEntity<Modifier>>> {
        // Passes the injected tokenizer, so matching follows its word splitting rules.
        return modifiers.searchWithTokenizer(query, { it.id }, { it.name }, wordTokenizer = tokenizer)
            .map { mapToSearchResults(it) }
    }

    fun observeSearch(param: PublishRelay<String>): Observable<List<MarkedEntity<Modifier>>> {
        val modifiers = productRepository.getModifiersFlow().asObservable()
        // Only observeOn is applied, so query handling moves to a scheduler backed by the
        // executor. A new scheduler is created on every call.
        val searches = param
            .observeOn(Schedulers.from(threadExecutor))
        // PublishRelay does not replay, so a query sent before subscription is lost. No result
        // appears until modifiers and at least one later query have both arrived.
        val searchResults = Observable
            .combineLatest(modifiers, searches) { modifiers: List<Modifier>, searchQuery: String -> modifiers to searchQuery }
            .switchMapSingle { (modifiers, query) ->
                if(query.isEmpty()) {
                    Single.just(modifiers.map { MarkedEntity(it, it.name to listOf()) })
                } else
                    searchProducts(modifiers, query)
            }
        // Priority sorting runs after both branches, so unfiltered results are ordered the same
        // way as search results.
        return searchResults.map { sortByRank(it) }
    }

    override fun buildUseCaseObservable(params: PublishRelay<String>): Observable<List<MarkedEntity<Modifier>>> {
        return observeSearch(params)
    }
}
