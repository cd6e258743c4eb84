package com.valsalia.presentantion.core

/**
 * A flag state kept in a screen's state: [Result] when the event is raised (true), [Other] when not.
 */
sealed interface ScrollEvent {
    data object Result : ScrollEvent

    data object Other : ScrollEvent
}
