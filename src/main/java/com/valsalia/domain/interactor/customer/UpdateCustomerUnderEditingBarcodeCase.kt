package com.valsalia.domain.interactor.customer

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SessionStateRepository
import kotlinx.coroutines.CoroutineDispatcher

class UpdateCustomerUnderEditingBarcodeCase(
    private val editCustomerStateRepository: SessionStateRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<String, Unit>(dispatcher) {

    override suspend fun execute(parameters: String) {
        // Only customerCode takes the scanned string. All other fields of the draft are kept.
        val profile = editCustomerStateRepository.getCurrent()
        // A missing state or draft throws, and nothing is saved.
        val customer = profile?.customerUnderEditing
            ?: throw IllegalArgumentException("No customer state is under editing")
        editCustomerStateRepository.setCurrent(
            profile.copy(customerUnderEditing = customer.copy(customerCode = parameters))
        )
    }
}
