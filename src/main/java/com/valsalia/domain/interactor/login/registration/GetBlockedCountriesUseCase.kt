/*
 * Fetches pre-registration info from the auth service through exponentialRetry and returns only
 * its blocked country codes.
 */
package com.valsalia.domain.interactor.login.registration

import remote.AuthRemote
import com.valsalia.domain.exponentialRetry
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetBlockedCountriesUseCase(private val authRemote: AuthRemote, dispatcher: CoroutineDispatcher): UseCase<Any?, Set<CountryCode>>(dispatcher){

    /**
     * The Any? parameter must be Unit; any other argument makes the cast throw before the remote
     * call.
     */
    @SuppressWarnings("UNCHECKED_CAST")
    override suspend fun execute(param: Any?) = fetchBlockedCountries(param as Unit)

    // Retries indefinitely, ignoring errors, until the remote call succeeds
    protected suspend fun fetchBlockedCountries(params:Unit)=exponentialRetry(
        maxRetry = Int.MAX_VALUE,
        initialDelay = 3000L,
        maxDelay = 7000L,
        onError = { }
    ){
        // Only blockedCountries is read from the returned pre-registration info.
        authRemote.getPreRegistrationInfo()
    }.blockedCountries
}
