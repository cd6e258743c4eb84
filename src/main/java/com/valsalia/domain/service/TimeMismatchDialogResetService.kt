/*
 * While started, collects app status and runs the date-time dialog case with false for each
 * BACKGROUND status, logging any error. The scope survives stop, so start and stop can alternate.
 */
package com.valsalia.domain.service

import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging2.Logger

class TimeMismatchDialogResetService(
    dispatcher: CoroutineDispatcher,
    private val appStatusService: AppStatusProvider,
    private val setIsDateTimeDialogShowedCase: SetIsDateTimeDialogShowedCase,
) : ServiceLifecycle {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later starts can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    override fun start() {
        // Cancelling first means repeated start calls leave only one collector running.
        stop()
        scope.launch {
            appStatusService.observeStatus().collectLatest { status ->
                if (status == AppStatus.BACKGROUND) {
                    setIsDateTimeDialogShowedCase.execute(
                        params = false,
                        onError = { Logger.error(throwable = it) },
                        onComplete = { /* noop */ },
                    )
                }
            }
        }
    }

    override fun stop() {
        scope.coroutineContext.cancelChildren()
    }
}
