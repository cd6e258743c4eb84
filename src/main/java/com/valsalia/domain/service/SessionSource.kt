/*
 * A source of session state. One status read yields either a connection, carrying cookie,
 * timestamp, outlet and an optional shift, or a disconnection.
 */
package com.valsalia.domain.service

import com.valsalia.domain.Outlet
import com.valsalia.domain.Shift
import io.reactivex.Completable
import io.reactivex.Single

interface SessionSource {
    sealed class SessionEvent {
        class ConnectedEvent(
            val cookie: String,
            val timestamp: Long,
            val outlet: Outlet,
            val device: Shift?,
        ) : SessionEvent()

        object DisconnectedEvent : SessionEvent()
    }

    fun observeAppStatus(): Single<SessionEvent>
    fun reset(): Completable
}
