/*
 * Packs the session repository's deleteCredentials call into a suspend block with a CoroutineScope
 * receiver and returns the ReceiptTradeNumbers it yields.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope

private class PerformRefundAltSuspendLambda(
    private val performSplitRefundCase: PerformSplitRefundCase,
) : suspend CoroutineScope.() -> SessionRepository.ReceiptTradeNumbers {
    /**
     * The scope is unused, and the repository is read at call time.
     */
    override suspend operator fun invoke(scope: CoroutineScope): SessionRepository.ReceiptTradeNumbers {
        return with(performSplitRefundCase.sessionRepository) { deleteCredentials() }
    }
}
