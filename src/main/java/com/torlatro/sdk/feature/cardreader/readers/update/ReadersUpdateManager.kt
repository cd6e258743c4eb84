package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.DeviceState
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.ReaderManagerState
import events.EventObserver
import events.ReaderSettings

/**
 * The readers' software updates as one state: Running while a connected reader downloads an
 * update or reboots after one, Done otherwise.
 */
internal interface ReadersUpdateManager : UpdateManager {

    companion object {
        fun create(context: Context, readersManager: ReadersManager, store: UpdateStore): ReadersUpdateManager =
            ReadersUpdateManagerImpl(readersManager, store)
    }
}

/**
 * Follows the readers manager. Until it knows the readers (before it has a profile, or while it
 * loads them) the state stays as the store last kept it, so an update cut short by the app
 * stopping still holds the feature back until the reader is seen again.
 */
internal class ReadersUpdateManagerImpl(
    readersManager: ReadersManager,
    private val store: UpdateStore,
) : ReadersUpdateManager {

    private val mutableState = MutableState.create<UpdateManager.State>(
        if (store.isUpdateRunning()) UpdateManager.State.Running else UpdateManager.State.Done
    ) { _, new -> store.setUpdateRunning(new == UpdateManager.State.Running) }

    override val state: ReaderSettings<UpdateManager.State> = mutableState

    private val readersObserver = EventObserver<ReaderManagerState> { readersState ->
        val updating = when (readersState) {
            is ReaderManagerState.HasReaders -> readersState.readerList.any { it.isUpdating() }
            is ReaderManagerState.Empty -> false
            else -> null
        }
        if (updating != null) {
            mutableState.update { if (updating) UpdateManager.State.Running else UpdateManager.State.Done }
        }
    }

    init {
        readersManager.state.addObserver(readersObserver)
    }

    private fun CardReaderState.isUpdating() =
        this is CardReaderState.Connected &&
            (deviceState is DeviceState.Measuring || deviceState is DeviceState.Waiting)
}
