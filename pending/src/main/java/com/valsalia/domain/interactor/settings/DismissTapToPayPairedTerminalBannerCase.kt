package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ValsaliaReadiness
import kotlinx.coroutines.CoroutineDispatcher

class DismissTapToPayPairedTerminalBannerCase(
    private val valsaliaPaymentRepository: ValsaliaReadiness,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {

    /**
     * Nothing is returned, and any exception from cancel propagates to the caller.
     */
    override suspend fun execute(param: Unit) {
        valsaliaPaymentRepository.cancel()
    }
}
