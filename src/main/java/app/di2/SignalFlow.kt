/*
 * Wraps a shared flow of booleans that replays nothing, so collectors see only values emitted
 * after they subscribe.
 */
package app.di2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SignalFlow {
    private val flow = MutableSharedFlow<Boolean>(0, 1)

    suspend fun emit(value: Boolean) = flow.emit(value)

    fun asFlow(): SharedFlow<Boolean> = flow.asSharedFlow()
}
