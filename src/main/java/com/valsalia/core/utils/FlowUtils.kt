package com.valsalia.core.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Converts a flow to another flow which pairs each emitted element with its predecessor.
 * The first element is paired with [initialPrevious].
 */
fun <V> Flow<V>.withPrevious(initialPrevious: V? = null): Flow<Pair<V?, V>> {
    return flow {
        // Each collection starts a new previous, so separate collectors never share state.
        var previous = initialPrevious

        collect { element ->
            emit(previous to element)
            // Set after emit, so the next pair holds the value emitted just before it.
            previous = element
        }
    }
}
