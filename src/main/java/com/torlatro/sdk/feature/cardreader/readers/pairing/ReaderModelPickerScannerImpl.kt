/*
 * Runs discovery for one fixed reader model. start moves the state from Idle to Discovering with a
 * fresh scanner. mutate then observes that scanner and starts it, Scanning updates refresh the
 * reader list, and stop returns to Idle, which detaches and stops the scanner.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver

/**
 * Scanner implementation that uses [ReaderScanner] to do the actual scanning. Picks a pre-determined reader model.
 *
 */
class ReaderModelPickerScannerImpl(
    private val readerModel: ReaderModel,
    private val eventsLoop: EventsLoop,
    private val scannerFactory: (ReaderModel) -> ReaderScanner,
    initialState: ReaderPairing.DiscoveryState = ReaderPairing.DiscoveryState.Idle,
) : ReaderPairing {
    override val model: ReaderModel
        get() = readerModel

    override val state: MutableState<ReaderPairing.DiscoveryState> = MutableState(initialState, this::mutate)

    private val scannerObserver = object : EventObserver<ReaderScanner.State> {
        override fun onNext(scanState: ReaderScanner.State) {
            if (scanState is ReaderScanner.State.Scanning) {
                state.update {
                    // Outside Discovering the update is ignored. Inside it, only the readers
                    // change, so mutate sees Discovering to Discovering and neither re-attaches
                    // nor restarts the scanner.
                    when (it) {
                        is ReaderPairing.DiscoveryState.Discovering -> ReaderPairing.DiscoveryState.Discovering(
                            it.model,
                            scanState.readers,
                            it.scanner
                        )
                        else -> it
                    }
                }
            }
        }
    }

    private fun mutate(previous: ReaderPairing.DiscoveryState, next: ReaderPairing.DiscoveryState) {
        when {
            previous !is ReaderPairing.DiscoveryState.Discovering && next is ReaderPairing.DiscoveryState.Discovering -> {
                // The observer is registered on eventsLoop before Start is dispatched, so states
                // emitted in response to Start reach it.
                next.scanner.state.addObserver(scannerObserver, eventsLoop)
                next.scanner.dispatch(ReaderScanner.Action.Start)
            }
            previous is ReaderPairing.DiscoveryState.Discovering && next !is ReaderPairing.DiscoveryState.Discovering -> {
                // Detaching before Stop means states from the stopping scanner no longer touch the
                // pairing state.
                previous.scanner.state.removeObserver(scannerObserver)
                previous.scanner.dispatch(ReaderScanner.Action.Stop)
            }
        }
    }

    /**
     * Only valid from Idle. Each start builds a new scanner through scannerFactory with an empty
     * reader list, and a second start without stop throws AssertionError.
     */
    override fun start() {
        state.update {
            when (it) {
                is ReaderPairing.DiscoveryState.Idle ->
                    ReaderPairing.DiscoveryState.Discovering(
                        model,
                        emptyList(),
                        scannerFactory(model)
                    )
                else -> throw AssertionError("Should stop before starting again")
            }
        }
    }

    /**
     * From any state this goes to Idle. Coming from Discovering, mutate tears the scanner down.
     */
    override fun stop() {
        state.update {
            when (it) {
                else -> ReaderPairing.DiscoveryState.Idle
            }
        }
    }
}
