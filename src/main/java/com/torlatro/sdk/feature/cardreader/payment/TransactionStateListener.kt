package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession

/**
 * A reader state reporting that the reader waits for the card to be taken out at the end of a
 * payment; [state] tells whether the card is still inserted.
 */
interface TransactionStateListener : ReaderEvent {
    val transaction: PaymentSession
    val state: CardReaderState
}
