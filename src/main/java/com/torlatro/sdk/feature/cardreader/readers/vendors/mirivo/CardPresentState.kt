package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import app.payment.cardreader.PaymentRequest2
import transaction.TransactionDetails

/**
 * A reader state after the reader said the card is still in.
 */
interface CardPresentState : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val transactionConfig: PaymentRequest2
    val transactionDetails: TransactionDetails
}
