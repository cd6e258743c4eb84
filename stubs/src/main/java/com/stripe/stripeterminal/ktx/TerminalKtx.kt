// Stand-in for Stripe Terminal's Kotlin extensions (com.stripe:stripeterminal-ktx, not served by any registry):
// suspend/Flow forms of the callback operations of Terminal.
package com.stripe.stripeterminal.ktx

import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.CollectPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** Each list of readers found so far; the flow ends when discovery does and fails with its TerminalException. */
fun Terminal.discoverReaders(config: DiscoveryConfiguration): Flow<List<Reader>> = callbackFlow {
    val operation = discoverReaders(config, { readers -> trySend(readers) }, object : Callback {
        override fun onSuccess() {
            close()
        }

        override fun onFailure(e: TerminalException) {
            close(e)
        }
    })
    awaitClose {
        if (!operation.isCompleted) operation.cancel(object : Callback {
            override fun onSuccess() = Unit

            override fun onFailure(e: TerminalException) = Unit
        })
    }
}

suspend fun Terminal.connectReader(reader: Reader, config: ConnectionConfiguration): Reader =
    suspendCancellableCoroutine { continuation ->
        connectReader(reader, config, object : ReaderCallback {
            override fun onSuccess(reader: Reader) = continuation.resume(reader)

            override fun onFailure(e: TerminalException) = continuation.resumeWithException(e)
        })
    }

suspend fun Terminal.disconnectReader(): Unit = suspendCancellableCoroutine { continuation ->
    disconnectReader(object : Callback {
        override fun onSuccess() = continuation.resume(Unit)

        override fun onFailure(e: TerminalException) = continuation.resumeWithException(e)
    })
}

suspend fun Terminal.retrievePaymentIntent(clientSecret: String): PaymentIntent =
    suspendCancellableCoroutine { continuation ->
        retrievePaymentIntent(clientSecret, object : PaymentIntentCallback {
            override fun onSuccess(paymentIntent: PaymentIntent) = continuation.resume(paymentIntent)

            override fun onFailure(e: TerminalException) = continuation.resumeWithException(e)
        })
    }

suspend fun Terminal.createPaymentIntent(params: PaymentIntentParameters): PaymentIntent =
    suspendCancellableCoroutine { continuation -> createPaymentIntent(params, intentCallback(continuation)) }

/** Collects the card on the reader; cancelling the caller cancels the collection. */
suspend fun Terminal.collectPaymentMethod(intent: PaymentIntent, config: CollectPaymentIntentConfiguration): PaymentIntent =
    suspendCancellableCoroutine { continuation ->
        val operation = collectPaymentMethod(intent, intentCallback(continuation), config)
        continuation.invokeOnCancellation {
            if (!operation.isCompleted) operation.cancel(object : Callback {
                override fun onSuccess() = Unit

                override fun onFailure(e: TerminalException) = Unit
            })
        }
    }

suspend fun Terminal.confirmPaymentIntent(intent: PaymentIntent): PaymentIntent =
    suspendCancellableCoroutine { continuation -> confirmPaymentIntent(intent, intentCallback(continuation)) }

private fun intentCallback(continuation: kotlinx.coroutines.CancellableContinuation<PaymentIntent>) = object : PaymentIntentCallback {
    override fun onSuccess(paymentIntent: PaymentIntent) = continuation.resume(paymentIntent)

    override fun onFailure(e: TerminalException) = continuation.resumeWithException(e)
}
