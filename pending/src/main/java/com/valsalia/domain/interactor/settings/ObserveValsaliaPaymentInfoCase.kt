package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.repository.ValsaliaPaymentRepository
import com.valsalia.domain.repository.MerchantRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveValsaliaPaymentInfoCase(
    private val merchantRepository: MerchantRepository,
    private val valsaliaPaymentRepository: ValsaliaPaymentRepository,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, ObserveValsaliaPaymentInfoCase.Result>(dispatcher) {
    data class Result(
        val status: ValsaliaPaymentIntegrationStatus,
        val terminal: ValsaliaTerminal?,
        val isOwner: Boolean,
        val tapToPayOnboarded: Boolean,
        val tapToPayEnabled: Boolean,
        val pairedTerminalBannerDismissed: Boolean,
    )

    override fun createFlow(param: Unit): Flow<Result> {
        /**
         * Only settings and account drive emissions. Merchant ownership and the tap-to-pay and
         * banner flags are read inside the lambda, so a change to them alone emits nothing until
         * settings or account emit again. A null status becomes UNAVAILABLE, and the terminal may
         * be null.
         */
        return combine(
            valsaliaPaymentRepository.observeSettings(),
            valsaliaPaymentRepository.observeAccount()
        ) { status, terminal ->
            Result(
                status = status ?: ValsaliaPaymentIntegrationStatus.UNAVAILABLE,
                terminal = terminal,
                isOwner = merchantRepository.loadMerchant().isOwner,
                tapToPayOnboarded = valsaliaPaymentRepository.isTapToPayOnboarded(),
                tapToPayEnabled = valsaliaPaymentRepository.isTapToPayEnabled(),
                pairedTerminalBannerDismissed = valsaliaPaymentRepository.isPairedTerminalBannerDismissed(),
            )
        }
    }
}
