package viewmodel

import events.ReaderSettings

/**
 * A view model driven by intents: [accept] takes the next intent [I], and [state] holds the
 * state [S] it has led to, for screens to watch.
 */
interface StateViewModel<S, I> {

    val state: ReaderSettings<S>

    fun accept(value: I)
}
