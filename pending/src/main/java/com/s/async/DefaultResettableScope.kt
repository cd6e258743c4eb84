package com.s.async

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * [ResettableScope] that runs on [mainDispatcher] with a job taken from [factory].
 * [reset] cancels the current job if it is still active and installs a fresh one.
 */
class DefaultResettableScope(
    private val factory: JobFactory = DefaultJobFactory(),
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ResettableScope {

    /**
     * Cancels the job of the current context only; after reset() a later call targets the new job.
     */
    fun cancel() = coroutineContext.cancel()

    private var _coroutineContext: CoroutineContext =
        mainDispatcher + factory.create()

    override val coroutineContext: CoroutineContext
        get() = _coroutineContext

    override val backgroundDispatcher: CoroutineDispatcher
        get() = ioDispatcher

    override fun reset() {
        // Only a still-active job is cancelled, so resetting twice in a row is harmless.
        if (_coroutineContext.isActive) {
            cancel()
        }
        // A fresh job is installed so launches after reset() do not start in a cancelled scope.
        _coroutineContext = mainDispatcher + factory.create()
    }
}
