/*
 * Supplies the coroutine scope and dispatchers for injection; only the background pool size is
 * computed.
 */
package com.valsalia.presentantion.internal.di.module

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.newFixedThreadPoolContext

class CoroutineModule {

    private companion object {
        /**
         * One more thread than there are cores, clamped to 3..6: 2 cores gives 3, 8 cores gives 6.
         */
        private val threadPoolSize =
            (Runtime.getRuntime().availableProcessors() + 1).coerceIn(3, 6)
    }

    /**
     * With SupervisorJob, one failing child does not cancel its siblings or the scope.
     */
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob())

    fun createBackgroundDispatcher(): CoroutineDispatcher =
        newFixedThreadPoolContext(threadPoolSize, "android-coroutine")

    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun provideMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
}
