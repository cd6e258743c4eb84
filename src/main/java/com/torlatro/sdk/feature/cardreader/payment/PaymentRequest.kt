package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import app.payment.cardreader.PaymentSessionState
import app.payment.cardreader.ReaderPaymentProperties

import java.util.UUID

/**
 * A PaymentRequest is a PaymentSessionState that also carries the amount.
 */
interface PaymentRequest : PaymentSessionState {
    val amount: Long

    companion object {
        val FACTORY: PaymentRequestFactory = PaymentRequestFactory.INSTANCE
    }

    class PaymentRequestFactory private constructor() {

        /**
         * Passes every argument straight to LegacyPurchaseInfoImpl in the same order, so a new field
         * must be added to both signatures together.
         */
        fun create(sessionId: UUID, amount: Long, transactionReference: TransactionReference, extendedData: TipSelectionState, shouldSignOnScreen: Boolean, hasTip: Boolean, isOrientationLocked: Boolean, accessibilityConfig: AccessibilityConfig, readerPaymentProperties: ReaderPaymentProperties, processingMode: ProcessingMode): PaymentRequest {
            return LegacyPurchaseInfoImpl(sessionId, amount, transactionReference, extendedData, shouldSignOnScreen, hasTip, isOrientationLocked, accessibilityConfig, readerPaymentProperties, processingMode)
        }

        internal companion object {
            val INSTANCE = PaymentRequestFactory()
        }
    }
}
