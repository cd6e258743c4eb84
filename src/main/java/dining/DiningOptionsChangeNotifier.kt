package dining

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the sale screen that the dining options changed (enabled, disabled or re-synced), so it
 * re-reads them.
 */
class DiningOptionsChangeNotifier {
    private val changes = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun trigger() {
        changes.tryEmit(Unit)
    }

    fun observeChanges(): Flow<Unit> = changes.asSharedFlow()
}
