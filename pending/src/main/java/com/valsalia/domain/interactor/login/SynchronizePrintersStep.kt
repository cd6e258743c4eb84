/*
 * Runs the printer synchronizer's synchronize as one suspendable step and returns its result.
 */
package com.valsalia.domain.interactor.login

internal class SynchronizePrintersStep(private val sasc: SyncAfterStartCase) {
    suspend operator fun invoke() = sasc.printerSynchronizer.synchronize()
}
