/*
 * Classifies setup readiness by checking, in order, the integration status, then the flush() flag,
 * then whether a terminal config exists; the first matching check decides the result.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher

class ResolveValsaliaPaymentSetupReadinessCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ResolveValsaliaPaymentSetupReadinessCase.ReadinessState>(dispatcher) {

    sealed class ReadinessState {
        data object AccountNotReady : ReadinessState()

        data object TerminalNotPaired : ReadinessState()

        data object Ready : ReadinessState()
    }

    override suspend fun execute(params: Unit): ReadinessState =
        when {
            // Any status other than INTEGRATED, including AVAILABLE, stops here, so the later
            // checks run only for an integrated account.
            valsaliaPaymentRepository.syncNow() != ValsaliaPaymentIntegrationStatus.INTEGRATED -> ReadinessState.AccountNotReady
            // A true flag gives Ready even when no config is stored.
            valsaliaPaymentRepository.flush() as Boolean -> ReadinessState.Ready
            else -> valsaliaPaymentRepository.fetchConfig()
                ?.let { ReadinessState.Ready }
                ?: ReadinessState.TerminalNotPaired
        }
}
