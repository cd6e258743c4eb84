package com.torlatro.sdk.feature.cardreader.readers.manager

import app.payment.cardreader.AvailableReader
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.payment.ReadersProviderHolder
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState

internal class AvailableReadersHolderImpl : AvailableReadersHolder {

    override val state: MutableState<ReadersProviderHolder.ReadersProviderState> =
        MutableState.create(ReadersProviderHolder.ReadersProviderState.Unavailable)

    override fun updateState(readersState: ReadersManager.ReaderManagerState) {
        state.update { current -> reduceState(current, readersState) }
    }

    /**
     * The result depends only on readersState and ignores current, so each update replaces the
     * previous state outright instead of merging with it.
     */
    fun reduceState(
        current: ReadersProviderHolder.ReadersProviderState,
        readersState: ReadersManager.ReaderManagerState
    ) : ReadersProviderHolder.ReadersProviderState {
        // Loading, or a profile with no readers, yields Available with an empty list, which clears
        // readers from an earlier HasReaders. Paused falls back to Initial; before start and with
        // no profile give Unavailable.
        return when (readersState) {
            is ReadersManager.ReaderManagerState.HasReaders -> ReadersProviderHolder.ReadersProviderState.Available(collectAvailableReaders(readersState))
            is ReadersManager.ReaderManagerState.Loading -> ReadersProviderHolder.ReadersProviderState.Available(emptyList<AvailableReader>())
            is ReadersManager.ReaderManagerState.Empty -> ReadersProviderHolder.ReadersProviderState.Available(emptyList<AvailableReader>())
            is ReadersManager.ReaderManagerState.Paused -> ReadersProviderHolder.ReadersProviderState.Initial
            is ReadersManager.ReaderManagerState.Initial -> ReadersProviderHolder.ReadersProviderState.Unavailable
            is ReadersManager.ReaderManagerState.NoUserProfile -> ReadersProviderHolder.ReadersProviderState.Unavailable
        }
    }

    private fun collectAvailableReaders(readersFound: ReadersManager.ReaderManagerState.HasReaders) =
        readersFound.readerList
            // A reader being let go is not offered
            .filterNot { reader -> reader is CardReaderState.Disconnected && reader.isPending }
            .mapNotNull { readerInfo ->
                // A reader with no observer in readers is dropped from the result.
                val readerEntry = readersFound.readers[readerInfo.id] ?: return@mapNotNull null
                // Only a connected reader is online and reports its battery.
                val connected = readerInfo as? CardReaderState.Connected
                AvailableReader(
                    readerInfo.id,
                    readerInfo.info,
                    connected?.battery,
                    connected != null,
                    readerEntry.reader
                )
            }
}
