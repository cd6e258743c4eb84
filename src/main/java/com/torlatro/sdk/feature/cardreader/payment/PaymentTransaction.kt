/*
 * Declares the contract for one card-reader payment. Callers read the current step through
 * getState, which returns a ReaderSettings of PaymentState, and drive the flow by passing
 * PaymentAction values to handleAction. The sealed PaymentState runs from reader discovery and
 * connection, through gratuity, installment, accessibility, card entry, PIN, authorization and
 * signature, to approval, completion or failure. Each state carries only the data its step needs.
 * Nothing in these types fixes which state follows which. States and actions override toString
 * with short labels, some with a bracketed value, so logs show the step without dumping every
 * field.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable
import app.cardreader.AccessibilityConfiguration
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderStatus as ReaderStatusProvider
import app.payment.cardreader.AvailableReader
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState.Connected as ConnectedReader
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.MirivoMessagesManager as AuthManager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaState
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.NamedItem
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.PaymentSessionState
import app.payment.cardreader.ReaderStatus
import app.payment.cardreader.Token
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import events.ReaderSettings
import tipping.GratuityStyle as Gratuity
import device2.Environment
import java.util.UUID
import status.OperationState

/**
 * A transaction.
 */
interface PaymentTransaction {

    /**
     * Defines the state of the transaction.
     */
    fun getState(): ReaderSettings<PaymentState>

    /**
     * The UUID of the transaction.
     */
    val id: UUID

    /**
     * The [TransactionReference] of the transaction.
     */
    val reference: TransactionReference

    /**
     * Handles a [PaymentAction]
     */
    fun handleAction(action: PaymentAction)

    /**
     * Both properties are nullable, so an implementation may leave tipping or language unset.
     * Because it extends Parcelable, every implementation must be writable to an Android Parcel.
     */
    interface ReaderOptions : Parcelable {
        // A nullable Boolean has three values, true, false and null, so Kotlin will not accept it
        // directly as an if condition; compare it with true or supply a default.
        val tippingEnabled: Boolean?

        val language: String?
    }

    /**
     * Marker with no members of its own. ApprovedState, ApprovedScreenDisplayingState,
     * ApprovedScreenDisplayedState and CompletedState type their summary with it, so any
     * Parcelable that implements it fits there, not only TransactionSummary.
     */
    interface ParcelableMarker : Parcelable

    /**
     * Only amount and reference are non-null; every other field may be absent, so readers of a
     * summary must handle null for each of them.
     */
    interface TransactionSummary : ParcelableMarker {

        /**
         * Held as a whole Long, so a fractional value cannot be stored in it directly.
         */
        val amount: Long

        val currency: String?

        val merchantName: String?

        val maskedPan: String?

        val cardholderName: String?

        val authCode: String?

        val description: String?

        val receiptId: String?

        val reference: TransactionReference

        /**
         * Nullable, unlike amount, so code that adds the tip to the amount must handle null, for
         * example with tipAmount ?: 0.
         */
        val tipAmount: Long?
    }

    /**
     * The subclasses are plain classes, not data classes, so equals compares identity: two
     * instances built from the same values are not equal, and there is no copy. Because the class
     * is sealed, a when over PaymentState used as an expression must be exhaustive, so adding a
     * subclass stops every such when from compiling until the new state is handled.
     */
    sealed class PaymentState {

        /**
         * This is the start state of the transaction.
         */
        object InitialState : PaymentState() {
            /**
             * The only state that is a singleton object and carries no data, so it can be checked
             * by identity or with is.
             */
            override fun toString() = "Initial"
        }

        /**
         * Holds a PaymentSessionState, not a PaymentSession. LoadingPaymentInfoState, FailedState
         * and CompletingFailedTransactionState do the same, while InitialState holds neither.
         */
        class BluetoothDisabledState(
            val readerStatus: ReaderStatus,
            val sessionState: PaymentSessionState
        ) : PaymentState() {
            override fun toString() = "BluetoothDisabled"
        }

        /**
         * reference defaults to null, so this state can be built from the session state alone.
         * LoadingReadersState and NoReaderAvailableState use the same default.
         */
        class LoadingPaymentInfoState(
            val sessionState: PaymentSessionState,
            val reference: String? = null
        ) : PaymentState() {

            override fun toString() = "LoadingPaymentInfo"
        }

        /**
         * readers is a star-projected Set, so code reading it sees only Any? elements and must
         * cast them before use. The readerSet fields of later states have the same type.
         */
        class LoadingReadersState(
            val session: PaymentSession,
            val readers: Set<*>,
            val reference: String? = null
        ) : PaymentState() {
            override fun toString() = "LoadingReaders"
        }

        /**
         * Declares the same fields as LoadingReadersState; only the class and its label differ, so
         * code must branch on the type, not on the fields.
         */
        class NoReaderAvailableState(
            val session: PaymentSession,
            val readers: Set<*>,
            val reference: String? = null
        ) : PaymentState() {

            override fun toString() = "NoReaderAvailable"
        }


        /**
         * State for a user to select a card reader
         */
        class SelectReaderState(
            val session: PaymentSession,
            val readers: List<AvailableReader>,
            val readerSet: Set<*>
        ) : PaymentState() {
            /**
             * Carries both a typed list of AvailableReader and the untyped readerSet.
             */
            override fun toString() = "SelectReader"
        }

        /**
         * From this state through ReaderRebootingState, source is a non-null ReaderStateSource.
         */
        class ReservingReaderState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val readerSet: Set<*>,
            val source: ReaderStateSource
        ) : PaymentState() {
            override fun toString() = "ReservingReader"
        }

        /**
         * The unit of timeout is not stated here. isRetry defaults to false, so only callers that
         * pass true mark this state as a retry.
         */
        class WaitingReaderConnectedState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val readerSet: Set<*>,
            val timeout: Long,
            val source: ReaderStateSource,
            val isRetry: Boolean = false
        ) : PaymentState() {
            override fun toString() = "WaitingReaderConnected"
        }

        /**
         * @property session     the [PaymentSession]
         * @property status     the [ReaderStatus]
         */
        class WaitingReaderTurnedOnState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val readerSet: Set<*>,
            val timeout: Long,
            val source: ReaderStateSource
        ) : PaymentState() {
            /**
             * Carries the same timeout field as WaitingReaderConnectedState but has no isRetry
             * flag.
             */
            override fun toString() = "WaitingReaderTurnedOn"
        }

        /**
         * @property session     the [PaymentSession]
         * @property status     the [ReaderStatus]
         */
        class WakingUpReaderState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val source: ReaderStateSource
        ) : PaymentState() {
            /**
             * Unlike the waiting states before it, this state keeps no readerSet.
             */
            override fun toString() = "WakingUpReader"
        }

        /**
         * progress is a Double with no range check here, so the label shows whatever value was
         * passed.
         */
        class ReaderUpdatingState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val progress: Double,
            val source: ReaderStateSource
        ) : PaymentState() {
            /**
             * For progress 0.5 the label reads ReaderUpdating [0.5]; the number is formatted by
             * Double.toString.
             */
            override fun toString() = "ReaderUpdating [$progress]"
        }

        class UpdateFailedState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val operation: OperationState,
            val source: ReaderStateSource
        ) : PaymentState() {
            /**
             * The label embeds the OperationState through its own toString, so the label is only
             * as informative as that string.
             */
            override fun toString() = "UpdateFailed [$operation]"
        }

        class ReaderRebootingState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val source: ReaderStateSource
        ) : PaymentState() {
            override fun toString() = "ReaderRebooting"
        }


        /**
         * @property session     the [PaymentSession]
         * @property status     the [ReaderStatus]
         */
        class PreparingState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val source: ReaderStateSource?
        ) : PaymentState() {
            /**
             * From this state on, every state takes a nullable ReaderStateSource, so code reading
             * source in any later state must handle null.
             */
            override fun toString() = "Preparing"
        }

        /**
         * readers is a non-null list of connected readers, whereas in PresentCardState the list
         * itself may be null. count and isEnabled are stored exactly as given.
         */
        class WaitingForGratuityState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val gratuity: Gratuity,
            val count: Int,
            val isEnabled: Boolean,
            val source: ReaderStateSource?,
            val readers: List<ConnectedReader>
        ) : PaymentState() {
            override fun toString() = "WaitingForGratuity"
        }

        /**
         * amount is nullable here, while SelectGratuityAction always carries a non-null amount.
         */
        class SelectingGratuityState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val gratuity: Gratuity,
            val amount: Long?,
            val isEnabled: Boolean,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "SelectingGratuity"
        }

        class WrongGratuityValueState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val gratuity: Gratuity,
            val tipSelection: TipSelectionState,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "WrongGratuityValue"
        }

        class GratuityNotSupportedState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val gratuity: Gratuity,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "GratuityNotSupported"
        }

        class CancelingGratuityState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "CancelingGratuity"
        }

        /**
         * Holds the full list of InstallmentOption values, while SelectingInstallmentState holds a
         * single option that may be null.
         */
        class SelectInstallmentState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val installments: List<InstallmentOption>,
            val source: ReaderStateSource?
        ) : PaymentState() {
            /**
             * InstallmentSelectedAction uses the same label text, followed there by the card type
             * and count in brackets.
             */
            override fun toString() = "SelectInstallment"
        }

        class SelectingInstallmentState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val installment: InstallmentOption?,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "SelectingInstallment"
        }

        /**
         * @property session     the [PaymentSession]
         * @property status     the [ReaderStatus]
         */
        class InitializingState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "Initializing"
        }

        /**
         * @property session     the [PaymentSession]
         * @property status     the [ReaderStatus]
         */
        class PresentCardState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val readers: List<ConnectedReader>?,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "PresentCard"
        }

        /**
         * mode may be null here; AccessibilityConfigurationState and
         * AccessibilityModeConfiguredState both require a non-null AccessibilityModeType.
         */
        class PreparingAccessibilityConfigurationState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val mode: AccessibilityModeType?,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "PreparingAccessibilityConfiguration"
        }

        class AccessibilityConfigurationState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val mode: AccessibilityModeType,
            val readers: List<ConnectedReader>,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "AccessibilityConfiguration"
        }

        /**
         * The only accessibility state that keeps an AccessibilityConfiguration, the same type
         * ConfigureAccessibilityModeAction carries.
         */
        class AccessibilityModeConfiguredState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val mode: AccessibilityModeType,
            val configuration: AccessibilityConfiguration,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "AccessibilityModeConfigured"
        }

        class CancelAccessibilityModeState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "CancelAccessibilityMode"
        }

        /**
         * @param session     the [PaymentSession]
         * @param status     the [ReaderStatus]
         * @param cardEntryMode     the [CardEntryMode]
         */
        class CardPresentedState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "CardPresented"
        }

        /**
         * apps is a list of NamedItem. SelectingPaymentAppState keeps a single NamedItem, while
         * SelectPaymentsAppAction carries only an Int index.
         */
        class PaymentAppListState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val apps: List<NamedItem>,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "PaymentAppList"
        }

        class SelectingPaymentAppState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val namedItem: NamedItem,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "SelectingPaymentApp"
        }


        /**
         * @property session     the [PaymentSession]
         * @property status     the [ReaderStatus]
         */
        class PinEntranceState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val isOnline: Boolean,
            val attempts: Int,
            val source: ReaderStateSource?
        ) : PaymentState() {
            /**
             * With attempts equal to 2 the label is PinEntrance [2]; isOnline and cardEntryMode
             * are carried but not shown.
             */
            override fun toString() = "PinEntrance [$attempts]"
        }

        /**
         * Adds isLocked to the PIN fields but has no attempts field, so the attempt count is not
         * kept in this state.
         */
        class WrongPinState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val isOnline: Boolean,
            val isLocked: Boolean,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "WrongPin"
        }

        class AuthorizingState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val source: ReaderStateSource?

        ) : PaymentState() {
            override fun toString() = "Authorizing"
        }

        /**
         * The only state that holds the AuthManager and a Token; the upload, approval and
         * completion states that follow keep neither.
         */
        class RequireSignatureState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val authManager: AuthManager,
            val token: Token,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "RequireSignature"
        }

        /**
         * Holds an ItemsHolder, the same type UploadSignatureAction carries in its field named
         * token.
         */
        class UploadingSignatureState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val itemsHolder: ItemsHolder,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "UploadingSignature"
        }

        /**
         * ApprovedState, ApprovedScreenDisplayingState, ApprovedScreenDisplayedState and
         * CompletedState declare the same six fields in the same order, so moving between them can
         * pass every value through unchanged.
         */
        class ApprovedState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val summary: ParcelableMarker,
            val details: PaymentDetails,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "Approved"
        }

        class ApprovedScreenDisplayingState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val summary: ParcelableMarker,
            val details: PaymentDetails,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "ApprovedScreenDisplaying"
        }

        class ApprovedScreenDisplayedState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val summary: ParcelableMarker,
            val details: PaymentDetails,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "ApprovedScreenDisplayed"
        }

        /**
         * Keeps details but, unlike the approved and completed states, no summary.
         */
        class RemoveCardState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val details: PaymentDetails,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "RemoveCard"
        }

        /**
         * Needs no cardEntryMode, so it can be built from any state that has a session and a
         * status.
         */
        class CancelingState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "Canceling"
        }

        class CompletedState(
            val session: PaymentSession,
            val status: ReaderStatus,
            val cardEntryMode: CardEntryMode,
            val summary: ParcelableMarker,
            val details: PaymentDetails,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "Completed"
        }

        /**
         * The parameter order differs from most states: status comes first and session, a
         * PaymentSessionState, second. Positional calls must follow that order or use named
         * arguments.
         */
        class FailedState(
            val status: ReaderStatus,
            val session: PaymentSessionState,
            val failure: PaymentFailure,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "Failed"
        }

        /**
         * Declares the same fields in the same order as FailedState, with status first.
         */
        class CompletingFailedTransactionState(
            val status: ReaderStatus,
            val session: PaymentSessionState,
            val failure: PaymentFailure,
            val source: ReaderStateSource?
        ) : PaymentState() {
            override fun toString() = "CompletingFailedTransaction"
        }
    }

    /**
     * Inputs to handleAction. Like PaymentState it is sealed, and each action declared as an
     * object carries no data, so one instance serves every use.
     */
    sealed class PaymentAction {

        /**
         * Takes a PaymentSessionState, the same type held by BluetoothDisabledState and
         * LoadingPaymentInfoState.
         */
        class StartAction(val session: PaymentSessionState) : PaymentAction() {
            override fun toString() = "Start"
        }

        class PaymentInfoAction(val configuration: PaymentConfiguration) : PaymentAction() {
            override fun toString() = "PaymentInfo"
        }

        /**
         * Carries no data, unlike PaymentInfoAction, which carries a PaymentConfiguration.
         */
        object NoPaymentConfigAction : PaymentAction() {
            override fun toString() = "NoPaymentConfig"
        }

        class AvailableReadersAction(val readers: List<AvailableReader>) : PaymentAction() {
            /**
             * With three readers the label is AvailableReaders [3]; only the count is logged, not
             * the readers themselves.
             */
            override fun toString() = "AvailableReaders [${readers.size}]"
        }

        class DirectPairAction(val serialNumber: String) : PaymentAction() {
            /**
             * The serial number is printed in the label, as in SelectReaderAction.
             */
            override fun toString() = "DirectPair [$serialNumber]"
        }

        class InstallmentSelectedAction(val installment: InstallmentOption) :
            PaymentAction() {
            /**
             * For an option with count 3, the label is SelectInstallment followed by the
             * cardType's toString and 3 in brackets, separated by a comma.
             */
            override fun toString() = "SelectInstallment [${installment.cardType}, ${installment.count}]"
        }

        object NotAuthenticatedAction : PaymentAction() {
            override fun toString() = "NotAuthenticated"
        }

        class SelectReaderAction(val serialNumber: String) : PaymentAction() {
            override fun toString() = "SelectReader [${serialNumber}]"
        }

        /**
         * amount is a non-null Long here, and the label omits amount, gratuity and isEnabled.
         */
        class SelectGratuityAction(val amount: Long, val gratuity: Gratuity, val isEnabled: Boolean) : PaymentAction() {
            override fun toString() = "SelectGratuity"
        }

        object CancelGratuityAction : PaymentAction() {
            override fun toString() = "CancelGratuity"
        }

        /**
         * The field is named token but is typed ItemsHolder.
         */
        class UploadSignatureAction(val token: ItemsHolder) : PaymentAction() {
            override fun toString() = "UploadSignature"
        }

        class UpdateReaderStateAction(val event: ReaderEvent) : PaymentAction() {
            /**
             * The label embeds the ReaderEvent through its own toString.
             */
            override fun toString() = "UpdateReaderState [$event]"
        }

        object BluetoothDisabledAction : PaymentAction() {
            override fun toString() = "BluetoothDisabled"
        }

        object ReaderConnectionAvailableAction : PaymentAction() {
            override fun toString() = "ReaderConnectionAvailable"
        }

        /**
         * index is a plain Int with no bounds check in this type, and the label leaves it out.
         */
        class SelectPaymentsAppAction(val index: Int) : PaymentAction() {
            override fun toString() = "SelectPaymentsApp"
        }

        class SelectAccessibilityModeAction(val mode: AccessibilityModeType) : PaymentAction() {
            override fun toString() = "SelectAccessibilityMode"
        }

        class ConfigureAccessibilityModeAction(val configuration: AccessibilityConfiguration) : PaymentAction() {
            override fun toString() = "ConfigureAccessibilityMode"
        }

        object CancelAccessibilityConfigurationAction : PaymentAction() {
            override fun toString() = "CancelAccessibilityConfiguration"
        }

        object CancelAction : PaymentAction() {
            override fun toString() = "Cancel"
        }

        /**
         * Carries no failure of its own; CompletingFailedTransactionState holds the
         * PaymentFailure.
         */
        object CompleteFailedTransactionAction : PaymentAction() {
            override fun toString() = "CompleteFailedTransaction"
        }
    }

    /**
     * An empty companion lets extension functions declared on PaymentTransaction.Companion be
     * called as PaymentTransaction.name(...) without an instance.
     */
    companion object

}
