/*
 * Keeps the Sentry user and the outlet_id tag in step with the signed-in user and outlet. init
 * starts two collectors on a private scope. User ids from the Rx relay, with repeats dropped, set
 * or clear the Sentry user, and each outlet change sets the tag. An error in either stream is
 * logged and ends only that collector, since catch completes the flow and SupervisorJob keeps the
 * other running. logout clears both values without stopping the collectors, and flush does
 * nothing.
 */
package com.valsalia.data.service

import com.valsalia.core.common.LogException
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.LogoutHandler
import io.sentry.Sentry
import io.sentry.protocol.User
import analytics.AnalyticsLifecycle
import app.events.LongRelay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

class SentryErrorCollectionService(
    private val userIdProvider: LongRelay,
    private val ownerCredentialsRepository: CredentialsRepository,
    dispatcher: CoroutineDispatcher,
) : LogoutHandler, AnalyticsLifecycle {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    // An id of 0 clears the Sentry user
    private fun applyUserId(id: Long) {
        val user = if (id == 0L) {
            null
        } else {
            User().apply { this.id = id.toString() }
        }
        Sentry.setUser(user)
    }

    /**
     * Each call to init launches another pair of collectors on the same scope.
     */
    override fun init() {
        userIdProvider.observe()
            .asFlow()
            .distinctUntilChanged()
            .onEach(::applyUserId)
            .catch { Timber.tag("SentryErrorCollection").e(LogException(it)) }
            .launchIn(scope)

        ownerCredentialsRepository.observeOutletChanges()
            .onEach { Sentry.setTag("outlet_id", it.outlet.id.toString()) }
            .catch { Timber.tag("SentryErrorCollection").e(LogException(it)) }
            .launchIn(scope)
    }

    override fun logout() {
        Sentry.setUser(null)
        Sentry.removeTag("outlet_id")
    }

    override fun flush() = Unit
}
