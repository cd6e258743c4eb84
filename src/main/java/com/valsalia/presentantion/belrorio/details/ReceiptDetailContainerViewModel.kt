/*
 * Turns the search state holder's result stream into a ScreenState held in a StateFlow that the
 * container fragment renders. Collection starts in init on viewModelScope, so it runs from
 * construction until the view model is cleared, whether or not any view is collecting.
 */
package com.valsalia.presentantion.belrorio.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.search.SearchStateHolder
import app.search.SearchStateHolder.SearchResult.Empty
import app.search.SearchStateHolder.SearchResult.HasData

class ReceiptDetailContainerViewModel(
    archiveEmptyStatusNotifier: SearchStateHolder
) : ViewModel() {

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // A null status means no result yet and maps to Loading; Empty passes its flag
            // through, so Empty with isSearchResult true becomes ScreenState.Empty(isSearchResult
            // = true).
            archiveEmptyStatusNotifier.getState().collect { status ->
                when (status) {
                    null -> {
                        mutableState.update { it.copy(screen = ScreenState.Loading) }
                    }
                    is Empty -> {
                        mutableState.update {
                            it.copy(
                                screen = ScreenState.Empty(
                                    isSearchResult = status.isSearchResult
                                )
                            )
                        }
                    }
                    is HasData -> {
                        mutableState.update { it.copy(screen = ScreenState.HasData) }
                    }
                }
            }
        }
    }

    /**
     * Collectors see Loading until the holder emits its first status.
     */
    data class State(
        val screen: ScreenState = ScreenState.Loading
    )

    sealed class ScreenState {
        data object Loading : ScreenState()
        data class Empty(val isSearchResult: Boolean) : ScreenState()
        data object HasData : ScreenState()
    }
}
