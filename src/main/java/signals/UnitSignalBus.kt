/*
 * Works the same way as UnitSignal: data-free events go only to active collectors, a burst is
 * merged in the one-slot drop-oldest buffer, and emit never blocks.
 */
package signals

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UnitSignalBus {
    private val events = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun emit() {
        events.tryEmit(Unit)
    }

    val flow: Flow<Unit> = events.asSharedFlow()
}
