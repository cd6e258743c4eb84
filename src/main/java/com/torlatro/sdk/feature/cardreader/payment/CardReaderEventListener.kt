package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession

/**
 * A reader state reporting that the reader finished its part of a payment: the card is done with
 * and the result is on the reader. It names the reader ([readerInfo]) so the closing message can
 * depend on the model.
 */
interface CardReaderEventListener : ReaderEvent {
    val transaction: PaymentSession

    fun readerInfo(): CardReaderInfo
}
