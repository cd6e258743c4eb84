package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse

/**
 * What a Mirivo reader asks of its host. The registries (CalnoRaRegistry,
 * MirivoLegacyReaderRegistry, MirivoAnalyticsReaderRegistry) watch for these events and answer
 * with the commands in package results.
 */
interface ReaderHost {

    interface Events {

        /** The reader sent data to be read through the stored channel key. */
        class ReadResponse(val data: ByteArray) : ReaderEvent {
            override fun toString() = "ReadResponse"
        }

        /** The reader asks for the channel key stored for it. */
        object CardRequest : ReaderEvent {
            override fun toString() = "CardRequest"
        }

        /** The reader answered a transaction; [result] holds its code. */
        class TransactionResponse(val result: MirivoResponse) : ReaderEvent {
            override fun toString() = "TransactionResponse"
        }

        /** The reader reset itself; [commandStatus] is the status of the command it was running, if known. */
        class ResetResponse(val commandStatus: Int?) : ReaderEvent {
            override fun toString() = "ResetResponse"
        }
    }
}
