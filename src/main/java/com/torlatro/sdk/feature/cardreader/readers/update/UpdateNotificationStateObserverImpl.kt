/*
 * Turns each reader-manager state emission into a list of per-reader update statuses for
 * notifications. The constructor registers this instance as an observer of the manager's state on
 * the given loop, so onNext feeds updateFromReaderState, which folds each emission into the stored
 * NotificationState through nextUpdateState. For each reader, the previous status with a matching
 * label is looked up and advanced by that reader's update event. Statuses that end up Idle are
 * dropped, and an empty result becomes Empty.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import events.EventObserver
import kotlin.math.ceil

internal class UpdateNotificationStateObserverImpl(manager: ReadersManager, loop: EventsLoop) :
    UpdateNotificationStateObserver, EventObserver<ReadersManager.ReaderManagerState> {
    /**
     * Holds Empty until the first manager emission is folded in.
     */
    private val state = MutableState.create<UpdateNotificationStateObserver.NotificationState>(UpdateNotificationStateObserver.NotificationState.Empty)

    init {
        manager.state.addObserver(this, loop)
    }

    /**
     * Only readers in the new list are mapped, so a reader that disappears loses its status. A
     * reader with no earlier status starts from Idle, and find takes the first status whose label
     * equals the reader id.
     */
    private fun computeNextState(states: List<UpdateStatus>, readers: List<CardReader>): UpdateNotificationStateObserver.NotificationState {
        val nextStates = readers.asSequence()
            .map { reader ->
                val lastState = states.find { it.label == reader.id } ?: UpdateStatus.Idle(reader.id)
                lastState.reduce(reader)
            }
            .filterNot { it is UpdateStatus.Idle }
            .toList()
        // Idle entries are filtered out, so Loaded never holds an Idle status, and an empty or
        // all-idle reader list yields Empty.
        if (nextStates.isEmpty()) {
            return UpdateNotificationStateObserver.NotificationState.Empty
        }
        return UpdateNotificationStateObserver.NotificationState.Loaded(nextStates)
    }

    /**
     * Progress is rounded up, so an event progress of 42.3 gives 43. Pause and resume both drop
     * the reader back to Idle, which hides it.
     */
    private fun UpdateStatus.Progress.reduce(event: ReaderUpdateEvent): UpdateStatus {
        return when (event) {
            is ReaderUpdateEvent.PauseEvent -> UpdateStatus.Idle(label)
            is ReaderUpdateEvent.ResumeEvent -> UpdateStatus.Idle(label)
            is ReaderUpdateEvent.ProgressEvent -> UpdateStatus.Progress(label, ceil(event.progress).toInt())
            is ReaderUpdateEvent.RestartEvent -> UpdateStatus.Progress(label, 0)
            is ReaderUpdateEvent.FinishEvent -> UpdateStatus.Completed(label)
        }
    }

    private fun UpdateStatus.Idle.reduce(event: ReaderUpdateEvent): UpdateStatus {
        return when (event) {
            is ReaderUpdateEvent.PauseEvent -> this
            is ReaderUpdateEvent.ResumeEvent -> this
            is ReaderUpdateEvent.ProgressEvent -> UpdateStatus.Progress(label, ceil(event.progress).toInt())
            is ReaderUpdateEvent.RestartEvent -> UpdateStatus.Progress(label, 0)
            is ReaderUpdateEvent.FinishEvent -> UpdateStatus.Completed(label)
        }
    }

    /**
     * A resume after completion is reported as Failed, while a repeated finish keeps Completed.
     */
    private fun UpdateStatus.Completed.reduce(event: ReaderUpdateEvent): UpdateStatus {
        return when (event) {
            is ReaderUpdateEvent.PauseEvent -> UpdateStatus.Idle(label)
            is ReaderUpdateEvent.ResumeEvent -> UpdateStatus.Failed(label)
            is ReaderUpdateEvent.ProgressEvent -> UpdateStatus.Progress(label, ceil(event.progress).toInt())
            is ReaderUpdateEvent.RestartEvent -> UpdateStatus.Progress(label, 0)
            is ReaderUpdateEvent.FinishEvent -> this
        }
    }

    /**
     * Failed lasts for one emission only: whatever the next event is, the status returns to Idle
     * and is then filtered out.
     */
    private fun UpdateStatus.Failed.reduce(event: ReaderUpdateEvent): UpdateStatus {
        return UpdateStatus.Idle(label)
    }

    /**
     * Only a FailedReader carries an update event, and any other reader kind resets to Idle. The
     * inner when narrows the status to its concrete type so that the matching reduce overload is
     * chosen, because extension functions resolve statically.
     */
    private fun UpdateStatus.reduce(reader: CardReader): UpdateStatus {
        return when (reader) {
            is CardReader.FailedReader -> when (this) {
                is UpdateStatus.Completed -> reduce(reader.updateEvent)
                is UpdateStatus.Failed -> reduce(reader.updateEvent)
                is UpdateStatus.Idle -> reduce(reader.updateEvent)
                is UpdateStatus.Progress -> reduce(reader.updateEvent)
            }

            else -> UpdateStatus.Idle(label)
        }
    }

    /**
     * Empty and Loaded differ only in the previous statuses passed on. Each manager reader is
     * converted with CardReader.from before reducing.
     */
    fun UpdateNotificationStateObserver.NotificationState.nextUpdateState(readersState: ReadersManager.ReaderManagerState): UpdateNotificationStateObserver.NotificationState {
        // Any manager state other than HasReaders clears all update states.
        if (readersState !is ReadersManager.ReaderManagerState.HasReaders) {
            return UpdateNotificationStateObserver.NotificationState.Empty
        }
        return when (this) {
            is UpdateNotificationStateObserver.NotificationState.Empty -> computeNextState(emptyList(), readersState.readerList.map(CardReader::from))

            is UpdateNotificationStateObserver.NotificationState.Loaded -> computeNextState(items, readersState.readerList.map(CardReader::from))
        }
    }

    override fun getState(): MutableState<UpdateNotificationStateObserver.NotificationState> {
        return state
    }

    /**
     * Computes the next notification state from the current value. onNext calls this for every
     * manager emission.
     */
    fun updateFromReaderState(readersState: ReadersManager.ReaderManagerState) {
        state.update { value ->
            value.nextUpdateState(readersState)
        }
    }

    override fun onNext(o: ReadersManager.ReaderManagerState) {
        updateFromReaderState(o)
    }
}
