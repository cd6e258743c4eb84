package com.valsalia.domain.cds

import io.reactivex.w_2
import java.io.IOException

abstract class CustomerDisplayCommunicator(private val settings: CdsPairingState) {
    abstract fun observeEvents(): io.reactivex.p_2

    abstract fun connect()

    abstract fun disconnect()

    abstract fun sendCommand(command: CDSProtocol.Command): w_2

    abstract fun sendResponse(response: CDSProtocol.Response): io.reactivex.a_2

    /**
     * Subclasses IOException, so handlers catching IOException also receive this error.
     */
    class ConnectionLostError : IOException("Connection with CDS is lost")
}
