/*
 * Marks the payment sync status active, then enables tap to pay through its own use case,
 * finishing onboarding in that order.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher

class CompleteTapToPayOnboardingCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    private val setTapToPayEnabledCase: SetTapToPayEnabledCase,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit?>(dispatcher) {
    override suspend fun execute(param: Unit) {
        completeOnboarding(param)
    }

    /**
     * The two steps run in sequence, so if setActive throws, the enable call is skipped.
     */
    protected suspend fun completeOnboarding(unit: Unit?) {
        valsaliaPaymentRepository.setActive(true)
        setTapToPayEnabledCase.invoke(true)
    }
}
