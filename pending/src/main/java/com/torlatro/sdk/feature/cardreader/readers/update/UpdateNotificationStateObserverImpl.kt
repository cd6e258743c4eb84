package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import events.EventObserver
import kotlin.math.ceil

/**
 * Mirrors the readers manager state as a list of per-reader update states. Only readers whose
 * update state is not Idle are kept.
 */
internal class UpdateNotificationStateObserverImpl(manager: ReadersManager, loop: EventsLoop) :
    UpdateNotificationStateSource, EventObserver<ReadersManager.ReadersManagerState> {
    private val state = MutableState.create(UpdateNotificationStateSource.UpdateNotificationStateValue.EmptyState)

    init {
        // Registered on the given loop, so onNext and every state change run on that loop.
        manager.getState().addObserver(this, loop)
    }

    private fun computeNextState(states: List<ReaderUpdateState>, readers: List<CardReader>): UpdateNotificationStateSource.UpdateNotificationStateValue {
        // Only readers in the current list are mapped, so the state of a reader that disappears is
        // dropped. A reader seen for the first time starts from Idle.
        val nextStates = readers.asSequence()
            .map { reader ->
                val lastState = states.find { it.key == reader.key } ?: ReaderUpdateState.IdleState(reader.key)
                lastState.reduce(reader)
            }
            .filterNot { it is ReaderUpdateState.IdleState }
            .toList()
        // Idle entries were filtered out, so a LoadedState never holds an empty list or an Idle
        // entry.
        if (nextStates.isEmpty()) {
            return UpdateNotificationStateSource.UpdateNotificationStateValue.EmptyState
        }
        return UpdateNotificationStateSource.UpdateNotificationStateValue.LoadedState(nextStates)
    }

    /**
     * Progress is rounded up, e.g. 42.1 becomes 43. A pause or resume hides the entry by going
     * back to Idle.
     */
    private fun ReaderUpdateState.InProgressState.reduce(event: ReaderUpdateEvent): ReaderUpdateState {
        return when (event) {
            is ReaderUpdateEvent.PauseEvent -> ReaderUpdateState.IdleState(key)
            is ReaderUpdateEvent.ResumeEvent -> ReaderUpdateState.IdleState(key)
            is ReaderUpdateEvent.ProgressEvent -> ReaderUpdateState.InProgressState(key, ceil(event.progress).toInt())
            is ReaderUpdateEvent.RestartEvent -> ReaderUpdateState.InProgressState(key, 0)
            is ReaderUpdateEvent.FinishEvent -> ReaderUpdateState.CompletedState(key)
        }
    }

    private fun ReaderUpdateState.IdleState.reduce(event: ReaderUpdateEvent): ReaderUpdateState {
        return when (event) {
            is ReaderUpdateEvent.PauseEvent -> this
            is ReaderUpdateEvent.ResumeEvent -> this
            is ReaderUpdateEvent.ProgressEvent -> ReaderUpdateState.InProgressState(key, ceil(event.progress).toInt())
            is ReaderUpdateEvent.RestartEvent -> ReaderUpdateState.InProgressState(key, 0)
            is ReaderUpdateEvent.FinishEvent -> ReaderUpdateState.CompletedState(key)
        }
    }

    /**
     * A resume after completion is reported as a failure. A repeated finish keeps Completed.
     */
    private fun ReaderUpdateState.CompletedState.reduce(event: ReaderUpdateEvent): ReaderUpdateState {
        return when (event) {
            is ReaderUpdateEvent.PauseEvent -> ReaderUpdateState.IdleState(key)
            is ReaderUpdateEvent.ResumeEvent -> ReaderUpdateState.FailedState(key)
            is ReaderUpdateEvent.ProgressEvent -> ReaderUpdateState.InProgressState(key, ceil(event.progress).toInt())
            is ReaderUpdateEvent.RestartEvent -> ReaderUpdateState.InProgressState(key, 0)
            is ReaderUpdateEvent.FinishEvent -> this
        }
    }

    /**
     * Any event moves a failed entry back to Idle, so Failed is shown for a single state change
     * only.
     */
    private fun ReaderUpdateState.FailedState.reduce(event: ReaderUpdateEvent): ReaderUpdateState {
        return ReaderUpdateState.IdleState(key)
    }

    /**
     * Only a FailedReader carries an update event. Any other reader resets to Idle and so leaves
     * the list. The inner when picks the reduce overload for the concrete state type.
     */
    private fun ReaderUpdateState.reduce(reader: CardReader): ReaderUpdateState {
        return when (reader) {
            is CardReader.FailedReader -> when (this) {
                is ReaderUpdateState.CompletedState -> reduce(reader.event)
                is ReaderUpdateState.FailedState -> reduce(reader.event)
                is ReaderUpdateState.IdleState -> reduce(reader.event)
                is ReaderUpdateState.InProgressState -> reduce(reader.event)
            }

            else -> ReaderUpdateState.IdleState(key)
        }
    }

    fun UpdateNotificationStateSource.UpdateNotificationStateValue.nextUpdateState(readersState: ReadersManager.ReadersManagerState): UpdateNotificationStateSource.UpdateNotificationStateValue {
        // Any manager state other than ReadersFound clears all update states.
        if (readersState !is ReadersManager.ReadersManagerState.ReadersFound) {
            return UpdateNotificationStateSource.UpdateNotificationStateValue.EmptyState
        }
        return when (this) {
            is UpdateNotificationStateSource.UpdateNotificationStateValue.EmptyState -> computeNextState(emptyList(), readersState.readers)

            is UpdateNotificationStateSource.UpdateNotificationStateValue.LoadedState -> computeNextState(states, readersState.readers)
        }
    }

    override fun getState(): MutableState<UpdateNotificationStateSource.UpdateNotificationStateValue> {
        return state
    }

    fun updateFromReaderState(readersState: ReadersManager.ReadersManagerState) {
        state.update { value ->
            value.nextUpdateState(readersState)
        }
    }

    override fun onNext(o: ReadersManager.ReadersManagerState) {
        updateFromReaderState(o)
    }
}
