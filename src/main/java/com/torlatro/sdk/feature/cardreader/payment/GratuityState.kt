package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import cardreader.ReaderConfiguration
import terminal.ReaderFeatures
import terminal.TerminalConfig
import tipping.GratuityStyle
import tipping.GratuityValue

/**
 * A reader state of the tip the reader asks the card holder for during a payment, in the style
 * [gratuity], after [retryCount] tries.
 */
interface GratuityState : TransactionState {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val gratuity: GratuityStyle
    val retryCount: Int
    val isSigned: Boolean

    /** The reader waits for the card holder to give a tip. */
    interface Waiting : GratuityState {
        val terminalConfig: TerminalConfig?
    }

    /** The reader answered that the tip entered broke a limit. */
    interface AmountErrorReceived : GratuityState {
        val error: TippingLimit
        val readerFeatures: ReaderFeatures
    }

    /** Asking for a tip is to be cancelled. */
    interface CancelRequested : GratuityState

    /** The card holder gave a tip ([gratuityValue]) or the request ended with [status]. */
    interface Provided : GratuityState {
        val time: Long
        val status: GratuityManager.GratuityStatus
        val gratuityValue: GratuityValue?
    }

    /** The reader showed why the tip was refused. */
    interface ErrorMessageShown : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val error: TippingLimit
    }

    /** The tip's value is known. */
    interface HasValue : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
    }
}
