/*
 * Base for use cases that return a Flow: execute runs the subclass's createFlow upstream on the
 * given dispatcher and, unless disabled, wraps the result in a trace that ends at the first
 * emission.
 */
package com.valsalia.domain.interactor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class FlowUseCase<in Params, Result>(
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Subclasses override this to skip the trace; it is read on every execute call.
     */
    protected open val isTelemetryEnabled: Boolean = true

    fun execute(param: Params): Flow<Result> {
        val source = createFlow(param)
            .flowOn(dispatcher)

        return if (isTelemetryEnabled) {
            withFirstEmissionTelemetry(source)
        } else {
            source
        }
    }

    protected abstract fun createFlow(param: Params): Flow<Result>

}
