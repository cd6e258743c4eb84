/*
 * Drives the registration country picker. onBindView starts GetCountriesDataCase with searchRelay
 * as its query source and shows each result along with the selected code; onUnbindView disposes
 * the use case. The search methods push new queries into searchRelay. Picking a country sends its
 * code to the shared RegistrationFeature, then resets the search and selection and navigates back.
 */
package com.valsalia.presentantion.login.registration

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.CountryLoadResult
import com.valsalia.core.utils.CountryLoadResults
import com.valsalia.domain.interactor.UseCaseRunner
import com.valsalia.domain.service.CountryOption
import com.valsalia.presentantion.login.registration.presenter.GetCountriesDataCase
import com.valsalia.presentantion.login.registration.presenter.RegistrationFeature
import javax.inject.Inject
import mvp.BasePresenter
import navigation.LoginFlow
import com.valsalia.presentantion.login.registration.SelectCountryView

class RegistrationSelectCountryPresenter @Inject constructor(
    private val router: LoginFlow,
    private val getCountriesDataCase: GetCountriesDataCase,
    private val feature: RegistrationFeature
) : BasePresenter() {

    /**
     * Set from the first Loaded result's code and kept for later Loaded and Updated results until
     * resetSearch clears it.
     */
    private var selectedCountry: CountryCode? = null
    /**
     * Starts with an empty result, so the use case has a query as soon as it subscribes; as a
     * BehaviorRelay it replays the latest query to each new subscriber.
     */
    private var searchRelay: BehaviorRelay<CountryLoadResult<String>> =
        BehaviorRelay.createDefault(CountryLoadResult.empty())

    override fun onBindView() {
        UseCaseRunner.execute(
            useCase = getCountriesDataCase,
            queryProvider = searchRelay,
            errorConsumer = bs.a_2.a::e,
            onResult = ::handleCountries
        )
    }

    override fun onUnbindView() {
        getCountriesDataCase.dispose()
    }

    fun close() {
        resetSearch()
        router.back()
    }

    /**
     * Sends the code to the feature before close resets the state and navigates back.
     */
    fun onCountrySelected(country: CountryOption.CountryDetails) {
        feature.accept(RegistrationFeature.Action.CountrySelected(country.code))
        close()
    }

    fun onSearchQueryChanged(searchQuery: String) {
        searchRelay.accept(CountryLoadResults.of(searchQuery))
    }

    /**
     * Pushes a query built from an empty string, which is not the CountryLoadResult.empty() value
     * that clearSearchFilter and resetSearch push.
     */
    fun onSearchCleared() {
        searchRelay.accept(CountryLoadResults.of(""))
    }

    fun clearSearchFilter() {
        searchRelay.accept(CountryLoadResult.empty())
    }

    private fun handleCountries(result: GetCountriesDataCase.Result) = when (result) {
        is GetCountriesDataCase.Result.Loaded -> {
            if (selectedCountry == null) {
                selectedCountry = result.code
            }
            (view as SelectCountryView?)?.showCountry(result.countries, selectedCountry)
        }
        is GetCountriesDataCase.Result.Updated -> {
            (view as SelectCountryView?)?.showCountry(result.countries, selectedCountry)
        }
    }

    /**
     * Clearing selectedCountry lets the next Loaded result supply its code again.
     */
    private fun resetSearch() {
        searchRelay.accept(CountryLoadResult.empty())
        selectedCountry = null
    }
}
