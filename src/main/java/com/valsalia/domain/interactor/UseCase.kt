/*
 * Base for suspending use cases: invoking one switches to the given dispatcher and runs the
 * subclass's execute inside a use-case trace, so the trace covers the work done there.
 */
package com.valsalia.domain.interactor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCase<in Params, out Result>(
    private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun invoke(param: Params): Result = withContext(dispatcher) {
        withUseCaseTelemetry(this@UseCase) {
            execute(param)
        }
    }

    protected abstract suspend fun execute(param: Params): Result

}
