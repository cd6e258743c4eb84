package com.valsalia.domain.interactor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCase(
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Runs doExecute on the dispatcher, wrapped in a fresh use-case trace tagged with the concrete
     * subclass.
     */
    suspend operator fun invoke(param: Any?): Any = withContext(dispatcher) {
        withUseCaseTelemetry(this@UseCase) {
            doExecute(param)
        }
    }

    protected abstract suspend fun doExecute(param: Any?): Any

}
