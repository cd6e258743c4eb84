package com.torlatro.sdk.feature.cardreader.readers

import app.cardreader.BatteryState
import app.cardreader.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import status.UpdateState

/**
 * Changes a reader's states make to its [CardReaderState] snapshot. Each change gives a new
 * snapshot; the one it was made from stays as it was, so a state that still holds it is not
 * changed under it.
 */
object ReaderRequests {

    /** The same snapshot with the card's presence replaced (inserted, swiped, read, removed). */
    fun withPresence(state: CardReaderState, presence: CardPresenceState): CardReaderState =
        Snapshot(state.first, presence, state.next)

    internal class Snapshot(
        private val update: UpdateState,
        private val cardPresence: CardPresenceState,
        private val battery: BatteryState,
    ) : CardReaderState {
        override fun getFirst(): UpdateState = update

        override fun getPresence(): CardPresenceState = cardPresence

        override fun getNext(): BatteryState = battery

        override fun toString() = "CardReaderState($update, $cardPresence, $battery)"
    }
}

/** The same snapshot with the software update's progress replaced. */
fun CardReaderState.updateState(updateState: UpdateState): CardReaderState =
    ReaderRequests.Snapshot(updateState, presence, next)

/** The same snapshot with a card inserted in the reader or none ([present] false). */
fun CardReaderState.withPresent(present: Boolean): CardReaderState =
    ReaderRequests.withPresence(this, if (present) CardPresenceState.CardInserted else CardPresenceState.NotPresented)

/** The same snapshot with the battery level the reader reported. */
fun CardReaderState.create(cardReader: BatteryState): CardReaderState =
    ReaderRequests.Snapshot(first, presence, cardReader)
