package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import transaction.TransactionDetails

/**
 * A reader state after the card was taken out at the end of the payment.
 */
interface CardRemoved : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val transactionDetails: TransactionDetails
}
