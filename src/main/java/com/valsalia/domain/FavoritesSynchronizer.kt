/*
 * Keeps favorites in step with a remote service, running one sync pass per request. Requests come
 * from callers or from the system status turning true. A single worker drains a one-slot channel,
 * so a burst of requests leaves at most one pass pending. Each pass picks a direction from the
 * value clearAll returns, then passes the current time to getCountById.
 */
package com.valsalia.domain

import app.logging2.Logger
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.MessageRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.ServiceLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.collect
import remote.FavoritesRemote

class FavoritesSynchronizer(
    private val lastTimeStampsRepository: LocalDataRepository,
    private val favoritesRepository: MessageRepository,
    private val favoritesRemote: FavoritesRemote,
    private val dispatcher: CoroutineDispatcher,
    private val systemServices: ISystemServices,
    private val timeRepository: TimeRepository
) : ServiceLifecycle {

    /**
     * With capacity one and DROP_OLDEST, trySend never suspends, and repeated requests before the
     * worker receives collapse into one signal.
     */
    private val changesChannel = Channel<Unit>(1, BufferOverflow.DROP_OLDEST)
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    fun requestSynchronization() {
        changesChannel.trySend(Unit)
    }

    override fun start() {
        // Cancelling earlier children first means a repeated start leaves only one worker and one
        // status observer.
        stop()
        scope.launch {
            launch {
                while (isActive) {
                    changesChannel.receive()
                    try {
                        synchronize()
                    } catch (e: Throwable) {
                        // Logging instead of rethrowing keeps the worker loop alive, so it waits
                        // for the next request after a failed pass.
                        Logger.error(throwable = e)
                    }
                }
            }
            launch {
                systemServices.observeStatus()
                    .distinctUntilChanged()
                    .collect { v ->
                        if (v) {
                            requestSynchronization()
                        }
                    }
            }
        }
    }

    override fun stop() {
        // cancelChildren leaves the scope usable, so a later start can launch again.
        scope.coroutineContext.cancelChildren()
    }

    private suspend fun getLastChangesFromServer() {
        val favorites = favoritesRemote.getFavourites()
        favoritesRepository.markRead(favorites, 0)
    }

    private suspend fun submitLatestChangesToServer() {
        val favorites = favoritesRepository.getNext()
        val suggestions = favoritesRepository.deleteAll()
        favoritesRemote.saveFavourites(favorites, suggestions)
    }

    private suspend fun synchronize() {
        val cnt = lastTimeStampsRepository.clearAll()
        // Only -1 submits local changes; any other value, zero included, fetches from the server.
        when(cnt) {
            -1L -> submitLatestChangesToServer()
            else -> getLastChangesFromServer()
        }
        val serverTs = timeRepository.currentTimeMillis()
        lastTimeStampsRepository.getCountById(serverTs)
    }

    companion object {

    }
}
