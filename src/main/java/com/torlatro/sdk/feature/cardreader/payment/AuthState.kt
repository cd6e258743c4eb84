package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.cardreader2.AuthorizationResult
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData
import transaction.TransactionData
import transaction.TransactionDetails

/**
 * A reader state while the transaction is being authorised: online, fast contactless, or offline.
 */
interface AuthState : ReaderEvent {
    val info: CardReaderInfo
    val state: CardReaderState
    val configuration: ReaderConfiguration
    val transaction: PaymentSession
    val transactionConfig: TransactionData

    interface Required : AuthState {
        val entries: List<*>
    }

    interface Batch : AuthState {
        val commands: List<*>
        val results: List<*>
        val details: TransactionDetails?
        val authorization: AuthorizationResult?
    }

    interface FastContactlessApproved : AuthState {
        val details: TransactionDetails
        val isOnline: Boolean
    }

    interface FastContactlessDeclined : AuthState {
        val authorization: AuthorizationResult
    }

    interface FastContactlessCommandFailed : AuthState

    interface ApprovedMessageFailed : AuthState {
        val details: TransactionDetails
    }

    interface OfflineCompleted : AuthState {
        val responses: List<*>
    }

    interface OfflineCompleteFailed : AuthState

    interface OnlineAuthParsed : AuthState {
        val responses: List<*>
        val offlineReceipt: OfflineReceiptData
    }
}
