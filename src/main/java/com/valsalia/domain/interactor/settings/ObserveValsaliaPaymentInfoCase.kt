/*
 * Combines the integration status and terminal streams from the sync status repository into a
 * Result. On each emission it also reads the active merchant's owner flag and three Boolean values
 * straight from that repository. Those extra reads are taken only at emission time, so a change to
 * them alone produces no new Result.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.repository.MerchantRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveValsaliaPaymentInfoCase(
    private val merchantRepository: MerchantRepository,
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, ObserveValsaliaPaymentInfoCase.Result>(dispatcher) {
    /**
     * Every field is filled on each combined emission, and terminal is the only nullable one.
     */
    data class Result(
        val status: ValsaliaPaymentIntegrationStatus,
        val terminal: ValsaliaTerminal?,
        val isOwner: Boolean,
        val tapToPayOnboarded: Boolean,
        val tapToPayEnabled: Boolean,
        val pairedTerminalBannerDismissed: Boolean,
    )

    @Suppress("UNCHECKED_CAST")
    override fun createFlow(param: Unit): Flow<Result> {
        /**
         * Emits only after both status and terminal have emitted; a null status becomes
         * UNAVAILABLE, whereas a null terminal stays null in the Result.
         */
        return combine(
            valsaliaPaymentRepository.observeEnabled() as Flow<ValsaliaPaymentIntegrationStatus?>,
            valsaliaPaymentRepository.observeChanges() as Flow<ValsaliaTerminal?>
        ) { status, terminal ->
            Result(
                status = status ?: ValsaliaPaymentIntegrationStatus.UNAVAILABLE,
                terminal = terminal,
                isOwner = merchantRepository.getActive().owner,
                tapToPayOnboarded = valsaliaPaymentRepository.pause() as Boolean,
                tapToPayEnabled = valsaliaPaymentRepository.flush() as Boolean,
                pairedTerminalBannerDismissed = valsaliaPaymentRepository.getSnapshot() as Boolean,
            )
        }
    }
}
