/*
 * Hands out the merchant stream from MerchantRepository unchanged as a FlowUseCase: createFlow
 * delegates to observeMerchant, and the dispatcher is passed on to the base class.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.MerchantRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Provides information about the merchant.
 */
class MerchantInteractor(
    private val merchantRepository: MerchantRepository,
    private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Merchant>(dispatcher) {
    override fun createFlow(data: Unit): Flow<Merchant> {
        return observeMerchant(data)
    }

    protected fun observeMerchant(data: Unit): Flow<Merchant> {
        return merchantRepository.observeMerchant()
    }
}
