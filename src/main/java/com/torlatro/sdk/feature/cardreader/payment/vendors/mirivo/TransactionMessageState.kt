package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration

/**
 * A reader state showing one of the payment messages on the reader.
 */
interface TransactionMessageState : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val message: TransactionPaymentMessagesManager.MessageType
}
