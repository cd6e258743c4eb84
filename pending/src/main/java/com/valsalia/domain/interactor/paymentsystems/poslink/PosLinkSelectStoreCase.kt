package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.PosLinkConfigurationService
import kotlinx.coroutines.CoroutineDispatcher

class PosLinkSelectStoreCase(
    private val service: PosLinkConfigurationService,
    dispatcher: CoroutineDispatcher,
) : UseCase<PosLinkStore.StoreId, Unit>(dispatcher) {

    /**
     * Passes only the raw id value. The service owns the store selection.
     */
    override suspend fun execute(params: PosLinkStore.StoreId) {
        service.selectStore(params.value)
    }
}
