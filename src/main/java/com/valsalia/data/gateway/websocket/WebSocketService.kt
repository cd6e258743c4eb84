/*
 * Keeps the socket registry active only while the owner's email counts as confirmed, by watching
 * two profile flows between start and stop. start does nothing while a subscription exists, and
 * stop disposes that subscription so a later start can subscribe again.
 */
package com.valsalia.data.gateway.websocket

import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.Lifecycle2
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber

class WebSocketService(
    private val webSocketCommunicator: ServerResponseRegistry,
    private val ownerProfileRepository: OwnerProfileRepository,
) : Lifecycle2 {

    /**
     * Volatile makes the null written by stop visible to a later start called on another thread.
     */
    @Volatile
    private var subscription: Disposable? = null

    override fun start() {
        if (subscription != null) return
        // Emits only after both sources have produced a value; the socket's gate is opened (reset)
        // while either flag is true and closed (clearListeners) otherwise.
        subscription = Observables.combineLatest(
            ownerProfileRepository.observeEmailConfirmed().asObservable(),
            ownerProfileRepository.observeOwnerEmail().asObservable(),
            { confirmed, ownerEmail ->
                confirmed || ownerEmail.isEmailConfirmed
            },
        ).subscribeBy(
            onNext = { online ->
                if (online) {
                    webSocketCommunicator.reset()
                } else {
                    // Nothing filters out repeated values, so the same value emitted twice calls
                    // reset or clearListeners again.
                    webSocketCommunicator.clearListeners()
                }
            },
            onError = Timber::e,
        )
    }

    override fun stop() {
        subscription?.dispose()
        subscription = null
    }
}
