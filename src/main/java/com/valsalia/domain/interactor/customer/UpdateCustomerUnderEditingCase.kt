/*
 * Replaces the whole customer draft in the current session state with the given Customer, keeping
 * every other field of that state.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SessionStateRepository
import kotlinx.coroutines.CoroutineDispatcher

class UpdateCustomerUnderEditingCase(
    private val editCustomerStateRepository: SessionStateRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Customer, Unit>(dispatcher) {

    override suspend fun execute(parameters: Customer) {
        // A missing session state throws before any write, so nothing is saved; an absent draft is
        // allowed.
        val profile = editCustomerStateRepository.getCurrent()
            ?: throw IllegalArgumentException("No customer is under editing")
        editCustomerStateRepository.setCurrent(profile.copy(customerUnderEditing = parameters))
    }
}
