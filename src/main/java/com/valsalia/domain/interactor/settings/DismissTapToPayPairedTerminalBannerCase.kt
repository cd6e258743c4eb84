/*
 * Dismisses the banner with a single cancel call on the sync-status repository, run through the
 * UseCase base on its dispatcher, taking no parameter and returning nothing.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher

class DismissTapToPayPairedTerminalBannerCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit) {
        valsaliaPaymentRepository.cancel()
    }
}
