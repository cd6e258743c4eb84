package com.valsalia.domain

import app.valsalia.ValsaliaPaymentInfoResponse
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.repository.ValsaliaPaymentRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ValsaliaPaymentSynchronizer(
    private val valsaliaPaymentRepository: ValsaliaPaymentRepository,
    private val valsaliaPaymentRemote: ValsaliaPaymentRemote,
    private val ownerProfileRepository: OwnerProfileRepository
) {
    /**
     * Serializes synchronize calls so concurrent runs cannot interleave their repository writes.
     */
    private val mutex = Mutex()

    suspend fun synchronize(skipOwnerCheck: Boolean = false): ValsaliaPaymentInfoResponse = mutex.withLock {
        // A null here means fetch from the remote; skipOwnerCheck always fetches.
        val result =
            if (skipOwnerCheck) null
            else {
                val ownerProfile: OwnerProfile.ValsaliaPayment =
                    checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }.valsaliaPayment
                if (ownerProfile.status.isAvailableOrIntegrated) null
                else ValsaliaPaymentInfoResponse(ValsaliaPaymentIntegrationStatus.UNAVAILABLE, null, null, null, null) // skip fetching the status from the remote
            } ?: valsaliaPaymentRemote.getValsaliaPaymentInfo()
        valsaliaPaymentRepository.setStatus(result.status)
        // Without an account in the result, stored settings are loaded instead of saving one.
        result.terminal?.also { valsaliaPaymentRepository.saveAccount(it) }
            ?: valsaliaPaymentRepository.loadSettings()
        valsaliaPaymentRepository.saveMerchantId(result.locationId)
        // Null terminals leave stored terminals untouched.
        result.availableModels?.also { valsaliaPaymentRepository.saveTerminals(it) }
        return result
    }
}
