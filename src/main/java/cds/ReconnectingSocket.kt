/*
 * Holds the current CdsSocket and publishes it through a BehaviorSubject, so each new subscriber
 * gets the current one at once and also receives later replacements made by reconnect.
 */
package cds

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ReconnectingSocket(private val ip: String, private val port: Int) : ReactiveSession {

    @Volatile
    private var socket = createSocket()
    private val socketSubject = BehaviorSubject.createDefault(socket)

    private fun createSocket(): CdsSocket = CdsSocket(ip, port)

    override fun observeSocket(): Observable<CdsSocket> = socketSubject

    @Synchronized
    override fun reconnect() {
        socket.close2()
        socket = createSocket()
        socketSubject.onNext(socket)
    }

    @Synchronized
    override fun close() {
        socket.close2()
        // After completion, observers receive no further sockets.
        socketSubject.onComplete()
    }

}
