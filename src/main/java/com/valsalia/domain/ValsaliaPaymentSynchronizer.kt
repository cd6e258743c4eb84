/*
 * Fetches payment integration info and stores it in the sync status repository, one call at a time
 * per instance. Unless the owner check is skipped, the first emitted owner profile decides first:
 * a status that is neither available nor integrated yields a local UNAVAILABLE response with no
 * remote call. The status, terminal and models of the result are then written in that order, and
 * the result is returned.
 */
package com.valsalia.domain

import app.valsalia.ValsaliaPaymentInfoResponse
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ValsaliaPaymentSynchronizer(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    private val valsaliaPaymentRemote: ValsaliaPaymentRemote,
    private val ownerProfileRepository: OwnerProfileRepository
) {
    /**
     * Serializes concurrent synchronize calls, so each sequence of repository writes comes from a
     * single response.
     */
    private val mutex = Mutex()

    suspend fun synchronize(skipOwnerCheck: Boolean = false): ValsaliaPaymentInfoResponse = mutex.withLock {
        val result =
            if (skipOwnerCheck) null
            else {
                // A null first profile fails here with IllegalStateException.
                val ownerProfile: OwnerProfile.ValsaliaPayment =
                    checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }.valsaliaPayment
                // A null from this branch, like skipOwnerCheck, falls through the elvis to the
                // remote fetch.
                if (ownerProfile.status.isAvailableOrIntegrated) null
                else ValsaliaPaymentInfoResponse(ValsaliaPaymentIntegrationStatus.UNAVAILABLE, null, null, null, null) // skip fetching the status from the remote
            } ?: valsaliaPaymentRemote.getValsaliaPaymentInfo()
        valsaliaPaymentRepository.updateStatus(result.status)
        // Without a terminal in the result, the stored terminal is removed.
        result.terminal?.also { valsaliaPaymentRepository.applyChange(it) }
            ?: valsaliaPaymentRepository.refresh()
        valsaliaPaymentRepository.getByKey(result.locationId)
        // Null models leave the stored models untouched.
        @Suppress("UNCHECKED_CAST")
        result.availableModels?.also { valsaliaPaymentRepository.saveAll(it as List<AvailableTerminalModel>) }
        return result
    }
}
