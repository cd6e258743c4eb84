/*
 * Exposes the PosLink configuration state from the service as a flow. It takes no input and runs
 * on the dispatcher handed to the base use case.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.service.PosLinkConfigurationService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class PosLinkConfigurationCase(
    private val service: PosLinkConfigurationService,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, PosLinkConfigurationInfo>(dispatcher) {

    override fun createFlow(param: Unit): Flow<PosLinkConfigurationInfo> {
        return service.getState()
    }
}
