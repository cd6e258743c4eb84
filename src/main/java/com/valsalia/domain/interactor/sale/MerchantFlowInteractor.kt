/*
 * Exposes the merchant stream as a parameterless flow use case, passing the dispatcher to its
 * FlowUseCase base.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.MerchantRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class MerchantFlowInteractor(
    private val merchantRepository: MerchantRepository,
    private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Any?>(dispatcher) {

    override fun createFlow(param: Unit): Flow<Any?> {
        // The repository flow is returned directly, so its untyped values reach collectors
        // unchanged.
        return merchantRepository.observeMerchant()
    }
}
