package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import transaction.TransactionData
import transaction.TransactionDetails

/**
 * A reader state after the reader asked the cardholder to take the card out of a payment approved with a tip.
 */
interface RemoveCardWithTipShown : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val transactionConfig: TransactionData
    val transactionDetails: TransactionDetails
}
