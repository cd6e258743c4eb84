/*
 * Sends signals that carry no data to current collectors. emit never suspends; the one-slot
 * drop-oldest buffer merges a burst into one pending signal, and a signal sent with no collector
 * is lost.
 */
package signals

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UnitSignal {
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
