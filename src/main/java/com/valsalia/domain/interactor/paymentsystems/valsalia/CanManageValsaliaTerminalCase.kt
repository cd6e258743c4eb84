package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Checks whether a Valsalia terminal can be managed: either a terminal
 * configuration exists, or the repository returns a non-empty list.
 */
internal class CanManageValsaliaTerminalCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(params: Unit): Boolean {
        // A stored config settles the answer, so reset() is only called when no config exists.
        if (valsaliaPaymentRepository.fetchConfig() != null) return true

        // A null or empty result from reset() means the terminal cannot be managed.
        return !(valsaliaPaymentRepository.reset() as Collection<*>?).isNullOrEmpty()
    }
}
