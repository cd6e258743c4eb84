package com.torlatro.sdk.feature.cardreader.readers.update

import events.ReaderSettings

/**
 * Reader software updates as a watched state: Running while an update runs on a reader, Done when
 * none runs (before the first update and after each one ends).
 */
interface UpdateManager {

    val state: ReaderSettings<State>

    sealed class State {
        object Running : State()
        object Done : State()
    }
}
