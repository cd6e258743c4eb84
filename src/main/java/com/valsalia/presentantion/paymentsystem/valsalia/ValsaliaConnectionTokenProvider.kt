/*
 * Supplies Stripe Terminal with a connection token. It blocks the calling thread on the suspend
 * synchronizer call and reports the result through the callback.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.domain.ValsaliaPaymentSynchronizer
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Bridges the Valsalia backend token into Stripe Terminal's [ConnectionTokenProvider].
 *
 * The token is fetched through the suspend [ValsaliaPaymentSynchronizer.synchronize]
 * via [runBlocking].
 */
class ValsaliaConnectionTokenProvider(
    private val synchronizer: ValsaliaPaymentSynchronizer
) : ConnectionTokenProvider {

    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        try {
            val token = runBlocking { synchronizer.synchronize(true).connectionToken }
            // Only whether a token exists is logged, never its value.
            Timber.tag("ValsaliaPaymentSystem").d("Fetched connection token: ${if (token != null) "[present]" else "[null]"}")
            // A null token from synchronization is reported as a failure instead of being passed
            // on to onSuccess.
            if (token == null) {
                callback.onFailure(ConnectionTokenException("No terminal configured"))
            } else {
                callback.onSuccess(token)
            }
        } catch (ex: Exception) {
            // Exceptions thrown by the synchronizer propagate out of runBlocking and are wrapped
            // here, keeping the cause.
            callback.onFailure(ConnectionTokenException("Failed to fetch connection token", ex))
        }
    }
}
