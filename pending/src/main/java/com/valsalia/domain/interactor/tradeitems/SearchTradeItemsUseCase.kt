package com.valsalia.domain.interactor.tradeitems

import com.jakewharton.rxrelay2.c_2
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Modifier
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.search
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.asObservable
import schedulers.ExecutorSchedulers
import tokenizer.WordTokenizer

/**
 * Matches queries against modifier names and returns the results ordered by modifier priority.
 */
class SearchTradeItemsUseCase(private val productRepository: ProductRepository,
                              private val tokenizer: WordTokenizer,
                              threadExecutor: TaskExecutor,
                              postExecutionThread: SchedulerProvider) :
    ObservableUseCase<c_2<String>, List<MarkedEntity<Modifier>>>
        (threadExecutor, postExecutionThread) {

    /**
     * Orders ascending by the modifier's priority; name and match spans are ignored.
     */
    class ValueComparator : Comparator<MarkedEntity<Modifier>> {
        override fun compare(o1: MarkedEntity<Modifier>, o2: MarkedEntity<Modifier>): Int {
            return compareValues(o1.entity.priority, o2.entity.priority)
        }
    }

    private fun sortByRank(result: List<MarkedEntity<Modifier>>): List<MarkedEntity<Modifier>> {
        // sortedWith is stable, so modifiers with equal priority keep their incoming order.
        return result.sortedWith(ValueComparator())
    }

    // Pairs each found modifier with its name and the matched spans of the query
    private fun mapToSearchResults(result: ValsaliaQueryResult<Modifier>): List<MarkedEntity<Modifier>> {
        return result.results
            .map { item ->
                    MarkedEntity(item, item.name to (result.querySpans[item.id] ?: listOf()))
                }
    }

    private fun searchProducts(modifiers: List<Modifier>, query: String): Single<List<MarkedEntity<Modifier>>> {
        // The injected tokenizer decides how the query is split into words.
        return modifiers.search(query, { it.id }, { it.name }, tokenizer = tokenizer)
            .map { mapToSearchResults(it) }
    }

    fun observeSearch(param: c_2<String>): Observable<List<MarkedEntity<Modifier>>> {
        val modifiers = productRepository.observeModifiers().asObservable()
        val searches = param
            .p0(ExecutorSchedulers.fromExecutor(threadExecutor))
        val searchResults = Observable
            .m(modifiers, searches) { modifiers: List<Modifier>, searchQuery: String -> modifiers to searchQuery }
            .O0 { (modifiers, query) ->
                if(query.isEmpty()) {
                    Single.just(modifiers.map { MarkedEntity(it, it.name to listOf()) })
                } else
                    searchProducts(modifiers, query)
            }
        // Sorting runs after search, so priority decides the final order.
        return searchResults.map { sortByRank(it) }
    }

    override fun execute(params: c_2<String>): Observable<List<MarkedEntity<Modifier>>> {
        return observeSearch(params)
    }
}
