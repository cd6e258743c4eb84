package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent
import cardreader.ReaderConfiguration

/**
 * A step of a reader's software update, on the reader [info] with its [configuration].
 */
interface UpdateState : ReaderEvent.Base {

    val info: CardReaderInfo

    val configuration: ReaderConfiguration

    /** The configuration the update reads its named commands from. */
    val deviceState: ReaderConfiguration get() = configuration

    interface SoftwareUpdateState : UpdateState

    interface ResetUpdateState : UpdateState {

        /**
         * Commands and results pair up by position, so results.size is the index of the next
         * command to send.
         */
        val commands: List<*>

        val results: List<*>

        val context: String
    }
}
