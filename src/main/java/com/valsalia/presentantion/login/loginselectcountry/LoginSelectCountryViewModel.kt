/*
 * Backs a country picker in the login flow by keeping a sign-up form in SignUpStore and a
 * searchable country list in one StateFlow. On start it loads the stored form, or creates one from
 * the geolocated country. It then reloads the country list whenever the search query or the form
 * changes. Picking a country writes its code into the stored form, publishes the country on a
 * shared flow and navigates back.
 */
package com.valsalia.presentantion.login.loginselectcountry

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase
import com.valsalia.domain.service.LookupTables
import app.dispatch2.LoginRootFlow
import signup.SignUpStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginSelectCountryViewModel(private val flow: LoginRootFlow, private val processingLoginStateHolder: SignUpStore, private val getCountryByGeoLocationCase: LoadDefaultCountryCase, private val getCountriesByFiltersCase: LoadAvailableCountriesCase, private val dependencies: SelectedCountryDependencies) : ViewModel() {
    /**
     * Single source of screen state; the lookup coroutine reads it back through state, so each
     * update here can trigger a new query.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    data class SelectedCountryDependencies(
        val onCountrySelection: MutableSharedFlow<LookupTables.Country>
    )

    data class State(
        val registration: SignUpStore.SignUpForm? = null,
        val searchQuery: String? = null,
        val selectedCountryCode: CountryCode? = null,
        val result: ValsaliaQueryResult<LookupTables.Country> = ValsaliaQueryResult.empty()
    )

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // Without a registration in progress, start one for the country detected by geolocation
            val currentRegistration = processingLoginStateHolder.getData() ?: SignUpStore.SignUpForm.forCountry(getCountryByGeoLocationCase.awaitSingleWith(Unit))
            // Stores the form, so one just created from geolocation is also kept in SignUpStore.
            processingLoginStateHolder.setData(currentRegistration)
            mutableState.update {
                it.copy(registration = currentRegistration, selectedCountryCode = currentRegistration.countryCode)
            }
        }

        viewModelScope.launch(viewModelExceptionHandler) {
            val query = state.map { it.searchQuery }.distinctUntilChanged()
            // filterNotNull holds the lookup back until the first coroutine has set a
            // registration, while the query starts as null and passes on unchanged.
            val registration = state.map { it.registration }.filterNotNull().distinctUntilChanged()
            // collectLatest cancels a lookup still running when the query or form changes, so only
            // the newest result is written into state.
            query.combine(registration) { x, y -> Pair(x, y) }.collectLatest {
                // Only the query is passed; the registration just triggers the reload.
                val result = getCountriesByFiltersCase.awaitSingleWith(it.first)
                mutableState.update {
                    it.copy(result = result)
                }
            }
        }
    }

    fun navigateBack() {
        flow.goBack()
    }

    fun onCountrySelected(country: LookupTables.Country) {
        val registration = mutableState.value.registration
        // If the form has not loaded yet, the ?. call passes null to setData.
        processingLoginStateHolder.setData(registration?.withCountryCode(country.countryCode))
        // tryEmit does not suspend, and its Boolean result is ignored.
        dependencies.onCountrySelection.tryEmit(country)
        navigateBack()
    }

    fun updateSearchQuery(searchQuery: String) {
        mutableState.update { it.copy(searchQuery = searchQuery) }
    }

    fun clearSearchQuery() {
        // Sets an empty string rather than null as reset does; distinctUntilChanged treats these
        // as different values, so switching between them reruns the lookup.
        mutableState.update { it.copy(searchQuery = "") }
    }

    fun reset() {
        mutableState.update { it.copy(searchQuery = null) }
    }
}
