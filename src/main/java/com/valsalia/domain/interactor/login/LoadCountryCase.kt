/*
 * Looks up one country by its code in the lookup tables and wraps the nullable map result in
 * RxNullable, since RxJava 2 Singles cannot emit null. A code that is not in the map therefore
 * does not become a null emission.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.service.LookupTables
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single

open class LoadCountryCase(
    private val countryProvider: LookupTables,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<RxNullable<LookupTables.Country>, CountryCode>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: CountryCode): Single<RxNullable<LookupTables.Country>> {
        // fromCallable defers the map read until subscription, so the table contents at that
        // moment are used.
        return Single.fromCallable {
            findCountry(param)
        }
    }

    private fun findCountry(code: CountryCode): RxNullable<LookupTables.Country>
    {
        return countryProvider.countries[code].toRxNullable<LookupTables.Country>()
    }

}
