/*
 * Waits four hours after each credentials emission, then fetches from the date-time remote with
 * that value and stores the returned outlet id through the requery repository. start cancels any
 * running collector first, so repeated starts leave only one.
 */
package com.valsalia.data.service

import com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository
import com.valsalia.domain.checkResult
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.ServiceLifecycle
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging2.Logger
import remote.DateTimeRemote
import timber.log.Timber

class DateTimeUpdateService(
    private val ownerCredentialsRepository: CredentialsRepository,
    private val ownerCredentialsRequeryRepository: OwnerCredentialsRequeryRepository,
    private val dateTimeRemote: DateTimeRemote,
    dispatcher: CoroutineDispatcher
): ServiceLifecycle {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    override fun start() {
        stop()
        Timber.a("DateTimeUpdateService started!")
        scope.launch {
            // collectLatest cancels the pending delay or fetch when a new value arrives, so a
            // fetch runs only for a value that stayed latest for four hours.
            ownerCredentialsRepository.observeCredentials().collectLatest { outletId ->
                delay(4.hours)
                runCatching {
                    val response = dateTimeRemote.fetch(outletId)
                    ownerCredentialsRequeryRepository.setOutletId(response.outletId())
                }.checkResult().exceptionOrNull()?.let { t ->
                    Logger.error(throwable = t)
                }
            }
        }
    }

    override fun stop() {
        Timber.a("DateTimeUpdateService stopped!")
        // Only the children are cancelled and the scope stays active, so a later start can launch
        // in it again.
        scope.coroutineContext.cancelChildren()
    }

    companion object
}
