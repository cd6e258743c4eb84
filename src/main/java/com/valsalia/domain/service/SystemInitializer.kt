/*
 * Runs every resource refresh once, lazily. The first awaitInitialization starts the deferred on
 * the given dispatcher, and later callers await the same outcome, including any exception a
 * refresh throws.
 */
package com.valsalia.domain.service

import com.valsalia.domain.Refreshable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

class SystemInitializer(
    private val resourceInitializers: Set<Refreshable>,
    private val dispatcher: CoroutineDispatcher,
    scope: CoroutineScope,
) {

    private val initialized = AtomicBoolean(false)

    private val initDeferred = scope.async(dispatcher, start = CoroutineStart.LAZY) {
        // The flag turns true only after all refreshes return, so isInitialized stays false while
        // they run or after a failure.
        initialized.set(false)
        resourceInitializers.forEach { it.refresh() }
        initialized.set(true)
    }

    suspend fun awaitInitialization() {
        initDeferred.await()
    }

    fun isInitialized(): Boolean = initialized.get()
}
