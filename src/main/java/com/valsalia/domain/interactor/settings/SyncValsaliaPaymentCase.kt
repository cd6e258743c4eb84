/*
 * Runs a payment synchronisation and reports its status and terminal, or NoInternet on an I/O
 * failure. execute forwards the forceSync flag to syncPayment, which calls the synchronizer and
 * wraps the response's status and terminal in Success.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.ValsaliaPaymentSynchronizer
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher

class SyncValsaliaPaymentCase(
    private val valsaliaPaymentSynchronizer: ValsaliaPaymentSynchronizer,
    dispatcher: CoroutineDispatcher
) : UseCase<Boolean, SyncValsaliaPaymentCase.SyncResult>(dispatcher) {
    override suspend fun execute(params: Boolean): SyncResult {
        return syncPayment(params)
    }

    protected suspend fun syncPayment(forceSync: Boolean): SyncResult {
        return try {
            val response = valsaliaPaymentSynchronizer.synchronize(forceSync)
            SyncResult.Success(
                status = response.status,
                terminal = response.terminal
            )
        } catch (e: IOException) {
            SyncResult.NoInternet
        }
    }

    sealed class SyncResult {
        data object NoInternet : SyncResult()
        /**
         * terminal is nullable and is passed through exactly as the synchronizer's response holds
         * it.
         */
        data class Success(
            val status: ValsaliaPaymentIntegrationStatus,
            val terminal: ValsaliaTerminal?
        ) : SyncResult()
    }
}
