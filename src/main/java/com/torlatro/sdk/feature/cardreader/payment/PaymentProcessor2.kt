package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.thread.EventsLoop
import events.ReaderSettings
import profile.UserProfile
import java.io.IOException

/**
 * Sends a reader's payment requests to the payment backend for the signed-in user. The answer
 * reaches the callback on the transactions loop; with nobody signed in nothing is sent and the
 * callback hears of the failure.
 */
interface PaymentProcessor2 {

    fun send(client: NetworkClient, path: String, body: String, callback: NetworkClient.Callback2)

    /** Whether the engine's own reports to the backend (a transaction's finalize or abort) go out with timeouts. */
    val timedRequests: Boolean

    companion object {
        fun create(session: ReaderSettings<UserProfile?>, loop: EventsLoop): PaymentProcessor2 =
            PaymentProcessor2Impl(session, loop)
    }
}

private class PaymentProcessor2Impl(
    private val session: ReaderSettings<UserProfile?>,
    private val loop: EventsLoop,
) : PaymentProcessor2 {

    override val timedRequests: Boolean = true

    override fun send(client: NetworkClient, path: String, body: String, callback: NetworkClient.Callback2) {
        if (session.value == null) {
            loop.post { callback.onFailure(IOException("No signed-in user for $path")) }
            return
        }
        client.post(path, body, object : NetworkClient.Callback2 {
            override fun onResponse(response: NetworkClient.NetworkResponse) {
                loop.post { callback.onResponse(response) }
            }

            override fun onFailure(e: IOException) {
                loop.post { callback.onFailure(e) }
            }
        })
    }
}
