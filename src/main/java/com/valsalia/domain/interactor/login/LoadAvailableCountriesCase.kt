/*
 * Builds the country list for a picker query: every country from the lookup tables, sorted by
 * name, with four China-region codes removed on tablets, then returned whole or passed to the
 * tokenized search. The device check and sorting run inside fromCallable, so they happen at
 * subscription time rather than when the Single is built.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.searchWithTokenizer
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import io.reactivex.Single
import threading2.PermissionSource
import threading2.TaskExecutor

open class LoadAvailableCountriesCase(
    private val countryProvider: LookupTables,
    private val androidDeviceInfoService: DeviceInfo,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : SingleUseCase<ValsaliaQueryResult<LookupTables.Country>, String?>(threadExecutor, postExecutionThread) {

    companion object {
        /**
         * These codes are hidden only when the device reports being a tablet; on other devices
         * they stay in the list.
         */
        private val chinaRegions = listOf(CountryCode.HK, CountryCode.MO, CountryCode.TW, CountryCode.CN)
    }

    override fun buildUseCaseObservable(query: String?): Single<ValsaliaQueryResult<LookupTables.Country>> {
        return Single.fromCallable {
                filterCountries()
        }.flatMap { list ->
            toCountryList(query, list)
        }
    }

    private fun filterCountries(): List<LookupTables.Country>
    {
        val isTablet = androidDeviceInfoService.isTablet()
        // Sorting before filtering means the search receives a list that is already ordered by
        // name.
        return countryProvider.countries.values
            .sortedWith(CountryNameComparator())
            .filter { it.countryCode !in chinaRegions || !isTablet }
    }

    private fun toCountryList(query: String?, list: List<LookupTables.Country>): Single<ValsaliaQueryResult<LookupTables.Country>> {
        // Only null skips the search and returns the whole sorted list with an empty map. An empty
        // string still goes through the search.
        return if (query == null) {
            Single.just(ValsaliaQueryResult(list, emptyMap()))
        } else {
            // Passes the country code and the name as the two keys the search works with.
            list.searchWithTokenizer(query, { it.countryCode }, { it.name })
        }
    }

}
