package com.torlatro.sdk.feature.cardreader.readers

/**
 * Where a reader's software update stands. [ResumeEvent] is the reader in normal use (no update
 * running); an update shows as [ProgressEvent]s, then [RestartEvent] while the reader restarts and
 * [FinishEvent] while it finishes; [PauseEvent] is an update held until the reader can go on.
 */
sealed class ReaderUpdateEvent {
    object PauseEvent : ReaderUpdateEvent()

    object ResumeEvent : ReaderUpdateEvent()

    /** [progress] in percent, 0 to 100. */
    class ProgressEvent(val progress: Double) : ReaderUpdateEvent()

    object RestartEvent : ReaderUpdateEvent()

    object FinishEvent : ReaderUpdateEvent()
}
