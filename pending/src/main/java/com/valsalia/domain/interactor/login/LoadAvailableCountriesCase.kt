package com.valsalia.domain.interactor.login

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.searchWithDefaults
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single

open class LoadAvailableCountriesCase(
    private val countryProvider: LookupTables,
    private val androidDeviceInfoService: DeviceInfo,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<ValsaliaQueryResult<String, LookupTables.Country>, String?>(threadExecutor, postExecutionThread) {

    companion object {
        private val chinaRegions = listOf(CountryCode.HK, CountryCode.MO, CountryCode.TW, CountryCode.CN)
    }

    override fun buildUseCaseObservable(query: String?): Single<ValsaliaQueryResult<String, LookupTables.Country>> {
        return Single.fromCallable {
                filterCountries()
        }.flatMap { list ->
            toCountryList(query, list)
        }
    }

    private fun filterCountries(): List<LookupTables.Country>
    {
        // Read once per load rather than once per country.
        val isTablet = androidDeviceInfoService.isTablet()
        return countryProvider.countries.values
            .sortedWith(CountryNameComparator())
            .filter { it.countryCode !in chinaRegions || !isTablet }
    }

    private fun toCountryList(query: String?, list: List<LookupTables.Country>): Single<out ValsaliaQueryResult<String, LookupTables.Country>> {
        // Only null skips the search and returns the whole sorted list with an empty map. An empty
        // string still goes through searchWithDefaults.
        return if (query == null) {
            Single.just(ValsaliaQueryResult(list, emptyMap()))
        } else {
            list.searchWithDefaults(query, { it.countryCode }, { it.name })
        }
    }

}
