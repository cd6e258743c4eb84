/*
 * Wraps the interactor's Tap to Pay support check as a use case with no input, handing the
 * dispatcher to UseCase and returning its ActivationResult unchanged.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetTapToPaySupportCase(
    private val supportChecker: ValsaliaPaymentInteractor,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ActivationResult>(dispatcher) {

    override suspend fun execute(params: Unit): ActivationResult =
        supportChecker.tapToPaySupport()
}
