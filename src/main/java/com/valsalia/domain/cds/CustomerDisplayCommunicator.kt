/*
 * Abstract transport to a customer display: subclasses manage the connection, stream incoming
 * events, send commands that yield one reply, and send responses that complete without a value.
 */
package com.valsalia.domain.cds

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException

abstract class CustomerDisplayCommunicator(private val settings: CdsPairingState) {
    abstract fun observeEvents(): Observable<Any>

    abstract fun connect()

    abstract fun disconnect()

    abstract fun sendCommand(command: CDSProtocol.Command): Single<Any>

    abstract fun sendResponse(response: CDSProtocol.Response): Completable

    /**
     * An IOException with a fixed message, used for a dropped link.
     */
    class ConnectionLostError : IOException("Connection with CDS is lost")
}
