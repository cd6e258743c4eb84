package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the shift screens that the shift reports changed on the server side (true when closed
 * shifts were marked as sent), so they read them again.
 */
class EventBus {
    private val events = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun publish(value: Boolean) {
        events.tryEmit(value)
    }

    val flow: Flow<Boolean> = events.asSharedFlow()
}
