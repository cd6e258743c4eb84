/*
 * Suspend block with a CoroutineScope receiver that calls archiveById(0L) on the case's local
 * cache repository.
 */
package com.valsalia.domain.interactor.belrorio

import kotlinx.coroutines.CoroutineScope

private class SendReceiptDelayCoroutineFive(
    private val performSplitRefundCase: PerformSplitRefundCase,
) : suspend CoroutineScope.() -> Unit {
    /**
     * The scope is never used.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        performSplitRefundCase.localCacheRepository.archiveById(0L)
    }
}
