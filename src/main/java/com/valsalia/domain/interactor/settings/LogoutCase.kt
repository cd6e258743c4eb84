/*
 * Logs the user out remotely, then erases local data and restarts through EraseDataAndRestartCase,
 * whether or not the remote call succeeded or the coroutine was cancelled.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.executeSuspend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import remote.AuthRemote
import kotlin.coroutines.coroutineContext

class LogoutCase(
        private val authRemote: AuthRemote,
        private val eraseDataAndRestartCase: EraseDataAndRestartCase,
        dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(parameter: Unit) = doExecute(parameter)

    protected open suspend fun doExecute(parameter: Unit) {
        try {
            authRemote.logOut()
        } catch (e: Exception) {
            // Rethrows cancellation instead of treating it as an ignored logout failure; the
            // finally block still runs.
            coroutineContext.ensureActive()
            // ignored
        } finally {
            // Local data is erased even when the remote logout fails
            withContext(NonCancellable) {
                // NonCancellable lets the erase finish even when the surrounding coroutine has
                // already been cancelled.
                eraseDataAndRestartCase.executeSuspend()
            }
        }
    }
}
