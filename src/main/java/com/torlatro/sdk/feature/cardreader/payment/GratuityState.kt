package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import cardreader.ReaderConfiguration
import terminal.ReaderFeatures
import terminal.TerminalConfig
import tipping.GratuityStyle
import tipping.GratuityValue

/**
 * A reader state of a payment while the tip is taken on the reader. It names the reader, the
 * payment and the tipping style the reader was asked for; GratuityManagerImpl follows these
 * states to ask for the tip, check it and go on with the payment.
 */
interface GratuityState : TransactionState {
    val info: CardReaderInfo

    val state: CardReaderState

    val configuration: ReaderConfiguration

    val gratuity: GratuityStyle

    val retryCount: Int

    val isSigned: Boolean

    /** The payment waits for its tip: the manager asks the reader (or the app) for it. */
    interface Waiting : GratuityState {
        val terminalConfig: TerminalConfig?
    }

    /** The reader answered the tip request; [time] holds the tip it returned (0 unless [status] is Ok). */
    interface Provided : GratuityState {
        val time: Long

        val status: GratuityManager.GratuityStatus

        val gratuityValue: GratuityValue?
    }

    /** The reader refused the tip the card holder typed as above or below its limits. */
    interface AmountErrorReceived : GratuityState {
        val error: TippingLimit

        val readerFeatures: ReaderFeatures
    }

    /** The tip request is to be cancelled. */
    interface CancelRequested : GratuityState

    /**
     * A tip error was shown on the reader; the tip is asked for again after it. Not a
     * GratuityState: the style is no longer exposed.
     */
    interface ErrorMessageShown : TransactionState {
        val info: CardReaderInfo

        val state: CardReaderState

        val configuration: ReaderConfiguration

        val error: TippingLimit
    }

    /** The payment has its tip. */
    interface HasValue : TransactionState {
        val info: CardReaderInfo

        val state: CardReaderState

        val configuration: ReaderConfiguration
    }
}
