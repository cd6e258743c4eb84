package com.valsalia.domain.interactor.support

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.OwnerRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Returns only the owner's country. The profile loaded from the repository is not passed on.
 */
class GetSupportLegalInformationDataCase(
    private val ownerProfileRepository: OwnerRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, GetSupportLegalInformationDataCase.CountryResult>(dispatcher) {
    protected override suspend fun execute(param: Unit): CountryResult {
        val profile: OwnerProfile = ownerProfileRepository.loadOwnerProfile()!!
        val country: CountryCode = profile.country
        return CountryResult(country)
    }

    data class CountryResult(val country: CountryCode) {
        /**
         * Prints as "Result(...)" rather than using the class name, the same as the other results
         * here.
         */
        override fun toString() = "Result(country=$country)"
    }
}
