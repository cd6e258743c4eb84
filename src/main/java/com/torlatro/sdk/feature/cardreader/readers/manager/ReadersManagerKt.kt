package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

/**
 * Each loop is started once, on first access, and then reused.
 */
internal val EventsLoop.Companion.readersLoop: EventsLoop by lazy {
    EventsLoop.startLoop("readers-manager")
}

internal val EventsLoop.Companion.transportLoop: EventsLoop by lazy {
    EventsLoop.startLoop("readers-transport")
}

internal val Log.Companion.log: Log by lazy { Log.forTag("ReadersManager") }

private val loopCount = java.util.concurrent.atomic.AtomicInteger()

/**
 * A new loop on its own thread, for a component whose events must not wait behind the shared
 * readers loop (a scanner, a bonder).
 */
internal fun EventsLoop.Companion.createEventsLoop(): EventsLoop =
    EventsLoop.startLoop("readers-${loopCount.incrementAndGet()}")
