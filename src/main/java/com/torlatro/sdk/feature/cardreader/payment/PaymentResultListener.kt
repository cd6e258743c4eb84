package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession

/**
 * A reader state reporting that the payment's result came back from the backend while the card
 * may still be on the reader; [state] tells whether it is.
 */
interface PaymentResultListener : ReaderEvent {
    val transaction: PaymentSession
    val state: CardReaderState
}
