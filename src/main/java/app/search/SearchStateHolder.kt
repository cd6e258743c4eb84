/*
 * Keeps the current search result, which is null until first set, as a read-only StateFlow.
 */
package app.search

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchStateHolder {
    sealed class SearchResult {

        data object HasData : SearchResult()

        data class Empty(
            val isSearchResult: Boolean
        ) : SearchResult()
    }

    private val state = MutableStateFlow<SearchResult?>(null)

    fun getState(): StateFlow<SearchResult?> = state.asStateFlow()

    fun setState(state: SearchResult?) {
        // Setting an equal value, such as HasData twice, emits nothing new.
        this.state.value = state
    }
}
