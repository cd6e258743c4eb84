package com.torlatro.sdk.feature.cardreader.ui.readers

import androidx.lifecycle.ViewModel
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.cardreader.ui.readers
import directpair.ServiceConfig
import events.ReaderSettings

/**
 * The readers screens' view model, shared by the activity's screens (activityViewModels). It holds
 * one run of the pairing flow for as long as the readers screens are open, and stops it when they
 * close.
 */
internal class BondingViewModel : ViewModel() {

    private val model = ReadersSettingsViewModel(CardReaderFeature.readers)

    val state: ReaderSettings<ReaderState> get() = model.state

    fun dispatch(action: ReaderAction) = model.dispatch(action)

    fun onAction(action: ReaderAction) = model.dispatch(action)

    /**
     * Starts the flow when the screens open, with or without a direct-pair link: the link carries
     * the pairing exchange (service, nonces, certificates) but names no reader, so no reader is
     * handed to the flow and the reader is picked as on a plain launch.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setDirectPairData(data: ServiceConfig?) = model.start(null)

    /** Starts the flow for a touch terminal's own reader (no direct-pair link). */
    fun initialize() = model.start(null, touchTerminal = true)

    override fun onCleared() {
        super.onCleared()
        model.stop()
    }
}
