package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Determines whether Valsalia payment integration is available for the
 * current business based on the owner's country.
 *
 * Only US, PR, BE and CH are supported.
 */
internal class IsValsaliaPaymentAvailableUseCase(
    private val ownerProfileRepository: OwnerProfileRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(params: Unit): Boolean {
        val country = ownerProfileRepository.loadOwnerProfile()?.country
        // Any country outside the set yields false, including CountryCode values added later.
        return country in supportedCountries
    }

    companion object {
        /**
         * Only this set enables the integration; there is no per-business override in this check.
         */
        private val supportedCountries = setOf(
            CountryCode.US, CountryCode.PR, CountryCode.BE, CountryCode.CH
        )
    }
}
