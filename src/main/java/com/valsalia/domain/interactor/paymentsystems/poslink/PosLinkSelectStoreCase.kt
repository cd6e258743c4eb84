package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.PosLinkConfigurationService
import kotlinx.coroutines.CoroutineDispatcher

class PosLinkSelectStoreCase(
    private val service: PosLinkConfigurationService,
    dispatcher: CoroutineDispatcher,
) : UseCase<PosLinkStore.Id, Unit>(dispatcher) {

    /**
     * Passes the store id on. The service owns the store selection.
     */
    override suspend fun execute(params: PosLinkStore.Id) {
        service.selectStore(params)
    }
}
