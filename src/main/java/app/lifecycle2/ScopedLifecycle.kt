/*
 * Falls back to ApplicationScope.scope when no scope is given, and start and stop only run the
 * Lifecycle2 defaults.
 */
package app.lifecycle2

import kotlinx.coroutines.CoroutineScope

abstract class ScopedLifecycle(
    scope: CoroutineScope? = null,
) : Lifecycle2 {

    private val scope = scope ?: ApplicationScope.scope

    override fun start() {
        super.start()
    }

    override fun stop() {
        super.stop()
    }
}
