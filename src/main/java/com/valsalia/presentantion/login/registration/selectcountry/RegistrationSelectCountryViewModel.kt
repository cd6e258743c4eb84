/*
 * Drives a country-picker screen: one State flow holds the search query, the preselected country
 * code and the latest lookup result. Query changes trigger a reload in the init collector, which
 * writes the result back into that state. Picking a country sends it through the selection channel
 * from Dependencies and navigates back, while closing cancels that channel instead.
 */
package com.valsalia.presentantion.login.registration.selectcountry

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase
import com.valsalia.domain.service.LookupTables
import com.valsalia.presentantion.SingleValueChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dispatch2.LoginRootFlow

class RegistrationSelectCountryViewModel(
    private val flow: LoginRootFlow,
    private val getCountriesByFiltersCase: LoadAvailableCountriesCase,
    private val dependencies: Dependencies
) : ViewModel() {
    data class State(
        val searchQuery: String? = null, val selectedCountryCode: CountryCode? = null,
        val result: ValsaliaQueryResult<LookupTables.Country> = ValsaliaQueryResult.empty()
    )
    data class Dependencies(val selectedCountryCode: CountryCode?, val onCountrySelectionApplied: SingleValueChannel)
    /**
     * The query starts as null, so the collector loads once straight away with null as the filter.
     */
    private val mutableState = MutableStateFlow(State(selectedCountryCode = dependencies.selectedCountryCode))
    private val stateFlow: StateFlow<State> = mutableState.asStateFlow()
    val state get() = stateFlow

    init {
        // Reload the country list whenever the search query changes
        viewModelScope.launch(viewModelExceptionHandler) {
            // Writing the result back re-emits the state, but distinctUntilChanged drops that
            // emission because the query is unchanged, so it causes no reload loop. collectLatest
            // cancels a load still running when the query changes again.
            mutableState.map { it.searchQuery }.distinctUntilChanged()
                .collectLatest { query ->
                    val result = getCountriesByFiltersCase.awaitSingleWith(query)
                    mutableState.update { state -> state.copy(result = result) }
                }
        }
    }

    fun close() {
        dependencies.onCountrySelectionApplied.cancel()
        flow.goBack()
    }


    fun selectCountry(country: LookupTables.Country) {
        // Once the channel no longer accepts values, the call does nothing, not even navigate
        // back.
        if (dependencies.onCountrySelectionApplied.isClosedForSend) return
        dependencies.onCountrySelectionApplied.trySend(country)
        flow.goBack()
    }

    fun updateSearchQuery(searchQuery: String) {
        mutableState.update { it.copy(searchQuery = searchQuery) }
    }
    fun clearSearchQuery()  {
        // An empty string and null differ, so clearing after a reset still reloads, while clearing
        // twice reloads once.
        mutableState.update { it.copy(searchQuery = "") }
    }
    fun resetState()  {
        mutableState.update { it.copy(searchQuery = null) }
    }
}
