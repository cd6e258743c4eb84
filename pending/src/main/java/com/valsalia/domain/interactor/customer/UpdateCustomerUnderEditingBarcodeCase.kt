package com.valsalia.domain.interactor.customer

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProfileRepository
import kotlinx.coroutines.CoroutineDispatcher

class UpdateCustomerUnderEditingBarcodeCase(
    private val editCustomerStateRepository: ProfileRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<String, Unit>(dispatcher) {

    override suspend fun execute(parameters: String) {
        // Only vatNumber takes the given string. All other customer and profile fields are kept
        // from the profile that clearProfile returned.
        val profile = editCustomerStateRepository.clearProfile()
        // A missing profile or customer throws, and nothing is saved.
        val customer = profile?.customer
            ?: throw IllegalArgumentException("No customer state is under editing")
        editCustomerStateRepository.saveProfile(
            profile.copy(customer = customer.copy(vatNumber = parameters))
        )
    }
}
