package com.torlatro.sdk.feature.cardreader.readers.manager

import available.AvailableReader
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.payment.ReadersProviderHolder
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import reader.CardEntryState

internal class AvailableReadersHolderImpl : AvailableReadersHolder {

    override val state: MutableState<ReadersProviderHolder.ReadersProviderState> =
        MutableState.create(ReadersProviderHolder.ReadersProviderState.Unavailable)

    override fun updateState(readersState: ReadersManager.ReadersManagerState) {
        state.update { current -> reduceState(current, readersState) }
    }

    /**
     * The result depends only on readersState and ignores current, so each update replaces the
     * previous state outright instead of merging with it.
     */
    fun reduceState(
        current: ReadersProviderHolder.ReadersProviderState,
        readersState: ReadersManager.ReadersManagerState
    ) : ReadersProviderHolder.ReadersProviderState {
        // A search in progress yields Available with an empty list, which clears readers from an
        // earlier ReadersFound. Stopped and error fall back to Initial; initial and idle give
        // Unavailable.
        return when (readersState) {
            is ReadersManager.ReadersManagerState.ReadersFound -> ReadersProviderHolder.ReadersProviderState.Available(collectAvailableReaders(readersState))
            is ReadersManager.ReadersManagerState.ReadersSearching -> ReadersProviderHolder.ReadersProviderState.Available(emptyList())
            is ReadersManager.ReadersManagerState.ReadersStopped -> ReadersProviderHolder.ReadersProviderState.Initial
            is ReadersManager.ReadersManagerState.ReadersError -> ReadersProviderHolder.ReadersProviderState.Initial
            is ReadersManager.ReadersManagerState.ReadersInitial -> ReadersProviderHolder.ReadersProviderState.Unavailable
            is ReadersManager.ReadersManagerState.ReadersIdle -> ReadersProviderHolder.ReadersProviderState.Unavailable
        }
    }

    private fun collectAvailableReaders(readersFound: ReadersManager.ReadersManagerState.ReadersFound) =
        readersFound.readers
            // Blocked and dismissed readers are not offered
            .filterNot { reader ->
                when (reader) {
                    is CardReader.BlockedReader -> reader.isBlocked()
                    is CardReader.FailedReader -> reader.isDismissed()
                    else -> false
                }
            }
            .map { pair ->
                val readerEntry = readersFound.readerEntries[pair.id]
                val reader = readerEntry?.reader
                // A reader with no entry in readerEntries, or whose entry holds no reader, is
                // dropped from the result.
                if (readerEntry == null || reader == null) {
                    null
                } else {
                    reader to pair
                }
            }
            .filterNotNull()
            .map { (reader, readerInfo) ->
                if (readerInfo is CardReader.FailedReader) {
                    // A failed reader always needs pairing again and reports its error as the card
                    // entry state.
                    AvailableReader(
                        readerInfo.id,
                        readerInfo.name,
                        cardEntryState = readerInfo.errorState(),
                        needsPairing = true,
                        reader
                    )
                } else {
                    // Any other reader has no card entry and needs pairing only when unpaired.
                    AvailableReader(
                        readerInfo.id,
                        readerInfo.name,
                        cardEntryState = CardEntryState.NoCardEntry,
                        needsPairing = readerInfo is CardReader.UnpairedReader,
                        reader,
                    )
                }
            }
}
