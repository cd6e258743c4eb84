package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession

/**
 * A reader state reporting a change of card presence while a payment is being closed; [state]
 * tells whether the card is still inserted.
 */
interface PaymentStateListener : ReaderEvent {
    val transaction: PaymentSession
    val state: CardReaderState
}
