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
