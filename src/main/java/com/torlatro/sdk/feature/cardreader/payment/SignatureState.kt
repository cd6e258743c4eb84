package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.PaymentDetails
import cardreader.ReaderConfiguration
import signature.Signature
import transaction.SignatureRequest
import transaction.TransactionData
import transaction.TransactionDetails

/**
 * Signature states are Authorizing states, so they still carry config, result and limit.
 */
interface SignatureState : TransactionState.Authorizing {
    interface SignatureSkipped : SignatureState

    interface SignatureCaptured : SignatureState

    interface SignatureRequired : SignatureState {
        val signature: ItemsHolder

        val isSkippable: Boolean

        /** The reader that captured the signature. */
        val readerInfo: CardReaderInfo

        /** The payment the signature is for, as the reader reported it. */
        val paymentDetails: PaymentDetails
    }

    /**
     * The reader collects the card holder's signature for [signatureRequest]. Like Collected and
     * Canceled it is a reader's step, with the reader's transaction data, not an Authorizing state.
     */
    interface Collecting : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val transactionConfig: TransactionData
        val signatureRequest: SignatureRequest
        val transactionDetails: TransactionDetails
    }

    /** The reader collected the [signature]. */
    interface Collected : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val transactionConfig: TransactionData
        val signatureRequest: SignatureRequest
        val transactionDetails: TransactionDetails
        val signature: Signature
        val isOnline: Boolean
    }

    /** Collecting the signature was cancelled. */
    interface Canceled : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val transactionConfig: TransactionData
        val signatureRequest: SignatureRequest
        val transactionDetails: TransactionDetails
    }
}
