package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import events.ReaderSettings

/**
 * A Mirivo card reader (V1, V2, V3, Touch V1, Touch V2): commands go in through [handle], which
 * answers whether the reader took the command, and the reader's states come out through [getState].
 * The states a Mirivo reader reports beyond the common [ReaderEvent]s are [CalnoRaState]s; the
 * pairing helpers (ReaderBonderV1..V3) and the software updater watch for them. A reader is the
 * [ReaderStateSource] the bonders and the readers manager hold.
 */
interface CalnoRa : ReaderStateSource {

    override fun getState(): ReaderSettings<ReaderEvent>

    override fun handle(command: ReaderCommand): Boolean

    sealed class CalnoRaState : ReaderEvent {

        /** The state a reader starts in before anything connects it. */
        object Idle : CalnoRaState() {
            override fun toString() = "Idle"
        }

        object Connected : CalnoRaState() {
            override fun toString() = "Connected"
        }

        object DisconnectedState : CalnoRaState() {
            override fun toString() = "Disconnected"
        }

        object ConnectionErrorState : CalnoRaState() {
            override fun toString() = "ConnectionError"
        }

        /** The reader finished the request it was given (the V1 pairing reads it as connected, V2/V3 as an unknown reader). */
        object StateCompleteRequest : CalnoRaState() {
            override fun toString() = "CompleteRequest"
        }

        /** Waiting before the next step; the software updater starts the reader again from here. */
        object StatePending : CalnoRaState() {
            override fun toString() = "Pending"
        }

        // --- pairing: key exchange, then the check value both sides show, then encryption on

        class PairingStarted(val publicKey: ByteArray) : CalnoRaState() {
            override fun toString() = "PairingStarted"
        }

        class ConfirmShared(val nonce: ByteArray) : CalnoRaState() {
            override fun toString() = "ConfirmShared"
        }

        class NonceShared(val nonce: ByteArray) : CalnoRaState() {
            override fun toString() = "NonceShared"
        }

        object DisplayingCheckValue : CalnoRaState() {
            override fun toString() = "DisplayingCheckValue"
        }

        object CheckValueConfirmed : CalnoRaState() {
            override fun toString() = "CheckValueConfirmed"
        }

        object CheckValueRejected : CalnoRaState() {
            override fun toString() = "CheckValueRejected"
        }

        object CheckValueTimeout : CalnoRaState() {
            override fun toString() = "CheckValueTimeout"
        }

        object PairingFinished : CalnoRaState() {
            override fun toString() = "PairingFinished"
        }

        /** The reader's own description, read once it is connected (V1). */
        class InfoReceivedState(val info: CardReaderInfo) : CalnoRaState() {
            override fun toString() = "InfoReceived"
        }

        /** Paired and described: the reader is ready for use. */
        class DoneState(val readerInfo: CardReaderInfo) : CalnoRaState() {
            override fun toString() = "Done"
        }

        /** The reader went into deep sleep; a MirivoV2 reader is sent an abort from here. */
        object DeepSleep : CalnoRaState() {
            override fun toString() = "DeepSleep"
        }

        // --- software update: started and batch hold the update wake lock, applying, failed and
        // rebooting let it go

        object UpdateStarted : CalnoRaState() {
            override fun toString() = "UpdateStarted"
        }

        object UpdateBatch : CalnoRaState() {
            override fun toString() = "UpdateBatch"
        }

        object UpdateApplying : CalnoRaState() {
            override fun toString() = "UpdateApplying"
        }

        object UpdateFailed : CalnoRaState() {
            override fun toString() = "UpdateFailed"
        }

        object UpdateRebooting : CalnoRaState() {
            override fun toString() = "UpdateRebooting"
        }
    }
}
