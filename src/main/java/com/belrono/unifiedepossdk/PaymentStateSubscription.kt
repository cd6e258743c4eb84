/*
 * Defines the payment state updates an EPOS integration receives, and the contract for listening
 * to them. Listeners register through subscribe, which returns a PaymentStateSubscription, and are
 * removed with unsubscribe. Each update reaches a listener as one PaymentStateDetails snapshot
 * holding the state, an optional in-progress step, an optional failure reason and optional card
 * metadata. Whether a state is final is set once on the PaymentState enum, and the details read it
 * from there.
 */
package com.belrono.unifiedepossdk

import app.gateway.GatewayPaymentId

interface PaymentStateSubscription {
    /**
     * Only the first six fields lack defaults, so a snapshot can be built from the id, amount,
     * tip, currency, state and in-progress step alone. The rest default to null, and
     * wasUnsubscribed defaults to false.
     */
    data class PaymentStateDetails(
        val eposTransactionId: String,
        val amount: Int,
        val tip: Int?,
        val currency: String,
        val state: PaymentState,
        val inProgressState: InProgressState?,
        val gatewayPaymentId: GatewayPaymentId? = null,
        val reason: PaymentStateReason? = null,
        val debugErrorMessage: String? = null,
        val metadata: Metadata? = null,
        val transactionTimestamp: Long? = null,
        val wasUnsubscribed: Boolean = false
    ) {
        /**
         * Additional metadata about the payment result
         */
        data class Metadata(
            val card: Card?,
            val entryMode: EntryMode?,
            val verificationMethod: VerificationMethod?,
            val applicationId: String?,
            val merchantAcquiringId: String?,
            val responseCode: String?,
            val authorisationCode: String?,
            val dcc: Dcc?
        ) {
            /**
             * Only last4 and brand are required; country and type may be absent.
             */
            data class Card(
                val last4: String,
                val issuingCountry: String?,
                val brand: CardBrand,
                val type: CardType?,
            )

            /**
             * Other holds brands not listed here.
             */
            enum class CardBrand {
                Visa,
                Maestro,
                Mastercard,
                UnionPay,
                Jcb,
                Diners,
                Amex,
                Other
            }

            enum class CardType {
                Debit,
                Credit,
                Prepaid,
                Charge,
                Private,
                DeferredDebit,
                Unknown
            }

            /**
             * Fee, disclaimer and rate are kept as strings. The converted amount has its own
             * currency, separate from the outer amount and currency.
             */
            data class Dcc(
                val conversionFee: String,
                val disclaimer: String,
                val exchangeRate: String,
                val transactionAmount: Int,
                val transactionCurrency: String,
            )

            enum class VerificationMethod {
                None,
                ElectronicSignature,
                OnDevice,
                Manual,
                Signature,
                OfflinePin,
                OnlinePin,
                OfflinePinPlusSignature,
                SecuredElectronicCommerce,
            }

            enum class EntryMode {
                ECom,
                EmvPin,
                ContactIcc,
                EmvContactless,
                Keyed,
                MagstripeSwiped,
                OnFile,
                MagstripeFallback
            }
        }

        /**
         * Delegates to the state, so a Cancelling update reports false and a Canceled update
         * reports true.
         */
        val isFinal: Boolean
            get() = state.isFinal
    }

    /**
     * No code here ties a reason to a state; reason is an independent optional field on the
     * details.
     */
    enum class PaymentStateReason {
        ProcessingFailedDeclinedOnline,
        ProcessingFailedDeclinedOffline,
        ProcessingFailedTimeout,
        ProcessingFailedConnectionError,
        ProcessingFailedCommTimeout,
        ProcessingFailedCardProcessingError,
        Unknown,
        CanceledByEpos,
        CanceledByUser,
        Expired,
        CommunicationFailedNetwork,
        CommunicationFailedUnexpectedly,
        CommunicationFailedAuthRequired,
    }

    /**
     * Pending, New, InProgress and Cancelling are non-final; Canceled, Successful,
     * ProcessingFailed and CommunicationFailed are final.
     */
    enum class PaymentState(val isFinal: Boolean) {
        Pending(isFinal = false),
        New(isFinal = false),
        InProgress(isFinal = false),
        Cancelling(isFinal = false),
        Canceled(isFinal = true),
        Successful(isFinal = true),
        ProcessingFailed(isFinal = true),
        CommunicationFailed(isFinal = true),
    }

    enum class InProgressState {
        SentToPaymentApp,
        Received,
        WaitingForCardEntry,
        TipSelection,
        CardPresented,
        PinEntry,
        InsertCard,
        DccSelection,
        RemoveCard,
        AppSelection,
        Unknown
    }

    /**
     * Returns a PaymentStateSubscription, so further calls can be made on the result.
     */
    fun subscribe(listener: PaymentStateListener): PaymentStateSubscription
    fun unsubscribe(listener: PaymentStateListener)

    /**
     * As a fun interface, the listener can be passed as a Kotlin lambda.
     */
    fun interface PaymentStateListener {
        fun onStateChanged(details: PaymentStateDetails)
    }
}
