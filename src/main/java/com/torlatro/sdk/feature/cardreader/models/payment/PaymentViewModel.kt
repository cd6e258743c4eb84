package com.torlatro.sdk.feature.cardreader.models.payment

import app.cardreader.AccessibilityConfiguration
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import payment.failure.FailureReason
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionError
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import app.discount.Discount2 as Discount
import app.payment.cardreader.InstallmentOption
import fl.PaymentAmount
import app.payment.cardreader.ReaderPaymentProperties
import fl.ReaderInfo as PaymentInfo
import paymentdata.ReceiptOptions
import paymentdata.ReceiptSummary
import signature.Signature
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import viewmodel.StateViewModel
import app.cardreader.CardReaderInfo
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.ReaderStatus
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction
import tipping.GratuityStyle

interface PaymentViewModel : StateViewModel<PaymentViewModel.State, PaymentViewModel.Action2> {

    /**
     * Sealed, so a when over Action2 can be exhaustive. Every subclass prints a fixed name from
     * toString, so amounts, signatures and configurations never reach a log line through it.
     */
    sealed class Action2 {

        /**
         * amount is a raw Long, separate from the PaymentAmount carried by states.
         */
        class Start(
            val amount: Long,
            val reference: TransactionReference,
            val tippingConfiguration: InternalTippingConfiguration?,
            val flags: Long,
            val stateModel: ReaderPaymentProperties,
            val processingMode: ProcessingMode,
        ) : Action2() {
            override fun toString(): String {
                return "Start"
            }
        }

        object Stop : Action2() {
            override fun toString(): String {
                return "Stop"
            }
        }

        class UploadSignature(val signature: Signature) : Action2() {
            override fun toString(): String {
                return "UploadSignature"
            }
        }

        class SelectInstallment(val installment: InstallmentOption) : Action2() {
            override fun toString(): String {
                return "SelectInstallment"
            }
        }

        object Cancel : Action2() {
            override fun toString(): String {
                return "Cancel"
            }
        }

        class SelectApp(val appIndex: Int) : Action2() {
            override fun toString(): String {
                return "SelectApp"
            }
        }

        /**
         * percentage may be null; the total is passed separately from the gratuity amount.
         */
        class SelectGratuity(
            val amount: Long,
            val total: Long,
            val percentage: Int?,
        ) : Action2() {
            override fun toString(): String {
                return "SelectGratuity"
            }
        }

        object CancelGratuity : Action2() {
            override fun toString(): String {
                return "CancelGratuity"
            }
        }

        object ShowAvailableAccessibilityModes : Action2() {
            override fun toString(): String {
                return "ShowAvailableAccessibilityModes"
            }
        }

        object HideAvailableAccessibilityModes : Action2() {
            override fun toString(): String {
                return "HideAvailableAccessibilityModes"
            }
        }

        /**
         * Prints the same name as HideAvailableAccessibilityModes, so logs cannot tell the two
         * apart; match on the type.
         */
        internal object HideAccessibilityModesAction : Action2() {
            override fun toString(): String {
                return "HideAvailableAccessibilityModes"
            }
        }

        internal class SelectAccessibilityMode(
            val mode: AccessibilityModeType,
        ) : Action2() {
            override fun toString(): String {
                return "SelectAccessibilityMode"
            }
        }

        internal class ConfigureAccessibilityMode(
            val mode: AccessibilityModeType,
            val configuration: AccessibilityConfiguration,
        ) : Action2() {
            override fun toString(): String {
                return "ConfigureAccessibilityMode"
            }
        }

        internal object CancelAccessibilityMode : Action2() {
            override fun toString(): String {
                return "CancelAccessibilityMode"
            }
        }

        internal object CompleteFailedTransaction : Action2() {
            override fun toString(): String {
                return "CompleteFailedTransaction"
            }
        }

        internal object CancelActiveTransactions : Action2() {
            override fun toString(): String {
                return "CancelActiveTransactions"
            }
        }
    }

    /**
     * Priced, Billable and Cancellable are mix-ins that the State interfaces combine, so code can
     * test a state for an amount or payment info by type.
     */
    interface Priced {
        val amount: PaymentAmount
    }

    interface Billable {
        val paymentInfo: PaymentInfo
    }

    /**
     * Has no members: a state is cancellable only if it implements this. ListState,
     * AccessibilityState, EntryModeState, FlagState, EntryState, StartState, StopState, BaseState,
     * ReceiptState, ReasonState and MarkerState do not.
     */
    interface Cancellable

    /**
     * Each nested interface is a role. A concrete state may implement several, as
     * SelectAccessibilityModeState adds ListData to ListState.
     */
    interface State {

        interface IdleState : State

        interface FinishedState : State

        interface ProcessingState : State, Cancellable

        interface MessageState : State, Cancellable, Priced {
            val message: String?
        }

        interface ApprovedState : State, Cancellable, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val isApproved: Boolean

            /** Whether the reader is still being configured for the payment. */
            fun configuring(): Boolean
        }

        interface ReviewState : State, Cancellable, Billable, Priced {
            override val paymentInfo: PaymentInfo
        }

        interface CardSelectionState : State, Cancellable, Billable, Priced

        /**
         * Not Billable: paymentInfo is nullable here, so callers must handle null.
         */
        interface InstallmentState : State, Cancellable, Priced {
            override val amount: PaymentAmount
            val paymentInfo: PaymentInfo?
        }

        interface ErrorState : State, Cancellable, Billable, Priced {
            override val paymentInfo: PaymentInfo
            val errorCode: Int
            val progress: Int

            /** How far the reader's update has got, in percent. */
            fun progress(): Int
        }

        interface PinState : State, Cancellable, Billable, Priced {
            override val paymentInfo: PaymentInfo
        }

        interface ReadyState : State, Cancellable, Billable, Priced {
            override val paymentInfo: PaymentInfo
        }

        /**
         * Carries several PaymentInfo candidates instead of one, so it is not Billable.
         */
        interface OptionsState : State, Cancellable, Priced {
            override val amount: PaymentAmount
            val options: List<InstallmentOption>
        }

        interface TransactionState : State, Cancellable, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val items: List<PaymentItem>
            val gratuity: Discount?
            val count: Int
            val enabled: Boolean

            /** How the tip is asked for, the preset percentages offered, and the highest allowed. */
            fun tippingStyle(): GratuityStyle?
            fun tippingOptions(): List<Int>
            fun tippingLimits(): Int?
            fun readerInfo(): CardReaderInfo?

            /** The preset tips offered, the discount the tip makes, its percentage and whether tipping is on. */
            val gratuityOptions: List<Int>
            val discount: Discount?
            val gratuityPercent: Int
            val isGratuityEnabled: Boolean
        }

        interface ConfirmState : State, Cancellable, Billable, Priced {
            override val paymentInfo: PaymentInfo
        }

        interface ActiveState : State, Cancellable, Priced

        interface CompletedState : State, Cancellable, Billable, Priced

        interface FailedState : State, Cancellable, Billable, Priced {
            override val paymentInfo: PaymentInfo
            val error: TransactionError
        }

        interface CancelledState : State, Cancellable, Billable, Priced

        interface SignatureState : State, Cancellable, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val isSignatureRequired: Boolean
            val isAccessibilityAvailable: Boolean

            /** Whether the reader has cards to present. */
            fun hasCards(): Boolean
        }

        /**
         * items is List<Any>; implementers may narrow the element type, as
         * SelectAccessibilityModeState does.
         */
        interface ListState : State, Billable, Priced {
            val items: List<Any>
        }

        interface AccessibilityState : State, Billable, Priced {
            val mode: AccessibilityModeType
            val availableModes: List<AccessibilityModeType>
            val highContrastModes: List<HighContrastModeType>
        }

        interface EntryModeState : State, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val entryMode: CardEntryMode
        }

        interface ListedState : State, Cancellable, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val items: List<Any>

            /** Names of the card's payment applications, in the order the reader offers them. */
            val appNames: List<String>
            fun apps(): List<String>

            /** The card's payment applications as the reader gives them. */
            val paymentApps: List<Any>
        }

        /**
         * isCancellable is a runtime flag on top of the Cancellable marker this interface already
         * carries.
         */
        interface ProgressState : State, Cancellable, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val progress: Int
            val isCancellable: Boolean

            /** Digits of the PIN entered so far. */
            val pinLength: Int
            val isBypassAvailable: Boolean

            /** PIN tries left, and whether the PIN is checked offline by the card. */
            val remainingAttempts: Int
            val isOffline: Boolean
        }

        interface FlagState : State, Billable, Priced {
            val isFlagged: Boolean
            val hasDescription: Boolean

            /** Whether the wrong PIN was entered on the last try. */
            val isLastAttempt: Boolean
        }

        interface EntryState : State, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val entryMode: CardEntryMode
        }

        interface ApprovalState : State, Cancellable, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val receiptOptions: ReceiptOptions
            val receiptSummary: ReceiptSummary

            /** The payment to be signed for, and the reader that took its card. */
            val payment: PaymentSession
            val reader: ReaderStatus
        }

        interface StartState : State, Billable, Priced

        interface StopState : State, Billable, Priced

        interface BaseState : State, Billable, Priced {
            override val amount: PaymentAmount
        }

        interface ReceiptState : State, Billable, Priced {
            override val amount: PaymentAmount
            override val paymentInfo: PaymentInfo
            val entryMode: CardEntryMode
            val text: String
            val result: Transaction.TransactionResult
        }

        /**
         * Neither Priced nor Billable: holds only text and a FailureReason.
         */
        interface ReasonState : State {
            val text: String
            val reason: FailureReason
        }

        /**
         * No members; identifies a state by its type alone.
         */
        interface MarkerState : State
    }

    /**
     * The payment's progress as the card payment screens follow it: the activity and the
     * on-reader resolver pick a screen (or finish) by which of these a state is.
     */
    interface PaymentStates : State {
        /** No payment started yet. */
        interface Initial : PaymentStates
        /** A payment was asked for and waits for the transactions manager to take it. */
        interface Scheduling : PaymentStates
        interface Waiting : PaymentStates
        interface Processing : PaymentStates
        interface ProcessingPending : PaymentStates
        /** The reader is done with the card; the payment's session is what a receipt is made from. */
        interface ProcessingDone : PaymentStates {
            fun paymentData(): PaymentSession
        }
        interface Verifying : PaymentStates
        interface TippingRequested : PaymentStates
        interface TippingAdjusted : PaymentStates
        interface MessageShown : PaymentStates
        interface HighContrastRequested : PaymentStates
        interface CardRemoved : PaymentStates
        interface Cancelled : PaymentStates
        /** The payment failed: why, and the reader's or backend's details when they gave any. */
        interface Failed : PaymentStates {
            val reason: PaymentFailure
            val errorMessage: String?
            fun details(): String?
        }
        /**
         * The payment went through: the result the reader engine gave for it (null when it gave
         * none), the reader it went through and how the card was entered.
         */
        interface PaymentSuccess : PaymentStates {
            val result: PaymentTransaction.ParcelableMarker?
            val reader: ReaderStatus
            val cardEntryMode: CardEntryMode
        }

        /** A finished payment with its session and the receipt number it was given, if any. */
        interface Completed : PaymentSuccess {
            val session: PaymentSession
            val receiptNumber: String?
        }
        interface TransactionComplete : PaymentStates

        /** A card was read; the screen after it depends on how it was entered. */
        interface CardRead : PaymentStates {
            fun entryMode(): CardEntryMode
        }

        /** The reader's card entry status changed; the session carries the new status. */
        interface CardEntryStatusChanged : PaymentStates {
            val session: PaymentSession
        }

        interface CardEntryCompleted : PaymentStates {
            val session: PaymentSession
            fun entryMode(): CardEntryMode
        }
    }

    /** A state that carries the payment's reader, so the on-reader screens can follow it. */
    interface ReaderUpdate {
        fun payment(): ReaderPayment

        /** The payment as a reader takes it. */
        interface ReaderPayment {
            fun reader(): ReaderStatus
        }
    }

    /** A state that carries the payment's accessibility mode, in its session's account type. */
    interface PaymentStateUpdate {
        val session: PaymentSession
    }

    /**
     * Callers get the interface type; each call builds a new PaymentViewModelImpl bound to the
     * given manager and to the feature's readers.
     */
    companion object Factory {

        fun create(manager: TransactionsManager): PaymentViewModel =
            PaymentViewModelImpl(manager, com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature.configuration.getCardReaderSettings())
    }
}
