/*
 * Turns the callback-based permission request to the pin panel into a suspending call returning
 * Boolean. It switches to mainDispatcher, hands the continuation to requestPermissions, and
 * suspends until the communicator resumes it.
 */
package com.valsalia.presentantion.flow2

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.presentantion.core.PinPanelCommunicator

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AuthorizationServiceImpl(
    private val mainDispatcher: CoroutineDispatcher,
    val pinPanelCommunicator: PinPanelCommunicator
) : BatchProcessor {

    override suspend fun process(permissions: Set<MerchantRole.Permission>): Boolean = withContext(mainDispatcher) {
        // Stays suspended until the continuation is resumed; if it never is, the caller waits
        // until cancelled.
        suspendCancellableCoroutine {
            pinPanelCommunicator.requestPermissions(permissions, it)
        }
    }
}
