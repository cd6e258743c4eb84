/*
 * Decides whether FullStory session recording should run by combining the current user id stream
 * with the owner profile stream, and identifies the eligible owner with FullStory. Nothing happens
 * until init is called. init launches the collection on a scope built from the injected
 * dispatcher. A failing FullStory call is logged by safe and collection goes on; an upstream error
 * is logged by catch and ends the flow.
 */
package com.valsalia.data.service

import analytics.AnalyticsLifecycle
import analytics.FullStoryOwnerInfo
import analytics.FullStoryService
import com.valsalia.core.common.LogException
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import app.events.LongRelay
import timber.log.Timber

class FullStoryRecordingService(
    private val userIdProvider: LongRelay,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val fullStoryService: FullStoryService,
    dispatcher: CoroutineDispatcher,
) : AnalyticsLifecycle {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Logs and swallows any Exception so one failing FullStory call does not end the collecting
     * flow.
     */
    private fun safe(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Timber.tag(TAG).e(LogException(e))
        }
    }

    private fun observeOwnerInfo() =
        userIdProvider.observe()
            .asFlow()
            .combine(ownerProfileRepository.observeOwnerProfile()) { id, profile ->
                if ((id != null && id != 0L) && profile?.features?.recordSessionInFullStory == true) {
                    FullStoryOwnerInfo(id!!, profile.businessName, profile.email, "2.77")
                } else {
                    null
                }
            }.distinctUntilChanged()

    override fun init() {
        observeOwnerInfo()
            .onEach { owner ->
                owner?.let {
                    safe {
                        fullStoryService.identify(it)
                    }
                }
            }
            .map { it != null }
            .distinctUntilChanged()
            .onEach { record ->
                Timber.tag(TAG).d("record=%b", record)
                // Runs only when the on/off state flips, so switching between two eligible owners
                // identifies again without a restart.
                safe {
                    if (record) {
                        fullStoryService.restart()
                    } else {
                        fullStoryService.shutdown()
                    }
                }
            }
            .catch { e -> Timber.tag(TAG).e(LogException(e)) }
            .launchIn(scope)
    }

    /**
     * Nothing is buffered here, so there is nothing to flush.
     */
    override fun flush() = Unit

    private companion object {
        val TAG = "FullStoryRecording"
    }
}
