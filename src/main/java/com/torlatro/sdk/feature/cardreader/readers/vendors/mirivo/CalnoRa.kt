package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.CardReaderState
import app.cardreader.CommandSpec
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import app.scanner.RemoteDevice
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import events.ReaderSettings
import java.util.UUID
import transaction.TransactionData

/**
 * A Mirivo card reader (V1, V2, V3, Touch V1, Touch V2): commands go in through [handle], which
 * answers whether the reader took the command, and the reader's states come out through [getState].
 * The states a Mirivo reader reports beyond the common [ReaderEvent]s are [CalnoRaState]s; the
 * pairing helpers (ReaderBonderV1..V3) and the software updater watch for them. A reader is the
 * [ReaderStateSource] the bonders and the readers manager hold.
 */
interface CalnoRa : ReaderStateSource {

    override fun getState(): ReaderSettings<ReaderEvent>

    override fun handle(command: ReaderCommand): Boolean

    sealed class CalnoRaState : ReaderEvent {

        /** The state a reader starts in before anything connects it. */
        object Idle : CalnoRaState() {
            override fun toString() = "Idle"
        }

        object Connected : CalnoRaState() {
            override fun toString() = "Connected"
        }

        object DisconnectedState : CalnoRaState() {
            override fun toString() = "Disconnected"
        }

        object ConnectionErrorState : CalnoRaState() {
            override fun toString() = "ConnectionError"
        }

        /** The reader finished the request it was given (the V1 pairing reads it as connected, V2/V3 as an unknown reader). */
        object StateCompleteRequest : CalnoRaState() {
            override fun toString() = "CompleteRequest"
        }

        /** Waiting before the next step; the software updater starts the reader again from here. */
        object StatePending : CalnoRaState() {
            override fun toString() = "Pending"
        }

        // --- pairing: key exchange, then the check value both sides show, then encryption on

        class PairingStarted(val publicKey: ByteArray) : CalnoRaState() {
            override fun toString() = "PairingStarted"
        }

        class ConfirmShared(val nonce: ByteArray) : CalnoRaState() {
            override fun toString() = "ConfirmShared"
        }

        class NonceShared(val nonce: ByteArray) : CalnoRaState() {
            override fun toString() = "NonceShared"
        }

        object DisplayingCheckValue : CalnoRaState() {
            override fun toString() = "DisplayingCheckValue"
        }

        object CheckValueConfirmed : CalnoRaState() {
            override fun toString() = "CheckValueConfirmed"
        }

        object CheckValueRejected : CalnoRaState() {
            override fun toString() = "CheckValueRejected"
        }

        object CheckValueTimeout : CalnoRaState() {
            override fun toString() = "CheckValueTimeout"
        }

        object PairingFinished : CalnoRaState() {
            override fun toString() = "PairingFinished"
        }

        /** The reader's own description, read once it is connected (V1). */
        class InfoReceivedState(val info: CardReaderInfo) : CalnoRaState() {
            override fun toString() = "InfoReceived"
        }

        /** Paired and described: the reader is ready for use. */
        class DoneState(val readerInfo: CardReaderInfo) : CalnoRaState() {
            override fun toString() = "Done"
        }

        /** The reader went into deep sleep; a MirivoV2 reader is sent an abort from here. */
        object DeepSleep : CalnoRaState() {
            override fun toString() = "DeepSleep"
        }

        // --- software update: started and batch hold the update wake lock, applying, failed and
        // rebooting let it go

        object UpdateStarted : CalnoRaState() {
            override fun toString() = "UpdateStarted"
        }

        object UpdateBatch : CalnoRaState() {
            override fun toString() = "UpdateBatch"
        }

        object UpdateApplying : CalnoRaState() {
            override fun toString() = "UpdateApplying"
        }

        object UpdateFailed : CalnoRaState() {
            override fun toString() = "UpdateFailed"
        }

        object UpdateRebooting : CalnoRaState() {
            override fun toString() = "UpdateRebooting"
        }
    
        // --- the states the V1 and Touch V1 readers move through while connecting, configuring,
        // updating and running a transaction; each carries what the next step reads from it

        class Aborted(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val reason: Any?,
        ) : CalnoRaState() {
            override fun toString() = "Aborted"
        }

        object AbortingState : CalnoRaState() {
            override fun toString() = "AbortingState"
        }

        object AckPendingState : CalnoRaState() {
            override fun toString() = "AckPendingState"
        }

        object AckReceivedState : CalnoRaState() {
            override fun toString() = "AckReceivedState"
        }

        object AmountPendingState : CalnoRaState() {
            override fun toString() = "AmountPendingState"
        }

        class AmountState(
            val info: CardReaderInfo,
            val cardState: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val value4: Any?,
            val value5: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AmountState"
        }

        class ApprovalPendingState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val authorization: Any?,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "ApprovalPendingState"
        }

        class ApprovalState(
            val info: CardReaderInfo,
            val readerState: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val approval: PaymentDetails,
            val details: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ApprovalState"
        }

        class ApprovedState(
            val readerStateId: Any?,
            val result: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ApprovedState"
        }

        class AuthFailedState(
            val readerStateId: Any?,
            val code: Any?,
            val message: String,
        ) : CalnoRaState() {
            override fun toString() = "AuthFailedState"
        }

        class AuthPendingState(
            val readerStateId: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AuthPendingState"
        }

        class AuthRequestedState(
            val readerStateId: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AuthRequestedState"
        }

        class AuthStartedState(
            val readerStateId: Any?,
            val authRequest: Any?,
            val challenge: Any?,
            val session: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AuthStartedState"
        }

        class AuthStartingState(
            val readerStateId: Any?,
            val authRequest: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AuthStartingState"
        }

        class AuthorizationPendingState(
            val transaction: PaymentSession,
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "AuthorizationPendingState"
        }

        class Authorized(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val approval: PaymentDetails,
            val card: Any?,
        ) : CalnoRaState() {
            override fun toString() = "Authorized"
        }

        object AuthorizedState : CalnoRaState() {
            override fun toString() = "AuthorizedState"
        }

        class AuthorizingState(
            val transaction: PaymentSession,
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "AuthorizingState"
        }

        object AwaitState : CalnoRaState() {
            override fun toString() = "AwaitState"
        }

        class AwaitingAuthorization(
            val transaction: PaymentSession,
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transactionConfig: TransactionData,
            val card: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AwaitingAuthorization"
        }

        class AwaitingCardState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val payment: PaymentFailure,
            val value5: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "AwaitingCardState"
        }

        class AwaitingFallbackAuthorization(
            val transaction: PaymentSession,
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transactionConfig: TransactionData,
            val card: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AwaitingFallbackAuthorization"
        }

        class AwaitingOnlineAuthorization(
            val transaction: PaymentSession,
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transactionConfig: TransactionData,
            val card: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AwaitingOnlineAuthorization"
        }

        class AwaitingSignatureState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val request: Any?,
            val card: Any?,
            val application: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AwaitingSignatureState"
        }

        class CancelPendingState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val pinRequest: Any?,
        ) : CalnoRaState() {
            override fun toString() = "CancelPendingState"
        }

        class CancelState(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val cardApps: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "CancelState"
        }

        class CancelledState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "CancelledState"
        }

        class CancellingState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "CancellingState"
        }

        class CardDetectedState(
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val isFinal: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "CardDetectedState"
        }

        object CardPresenceCheckState : CalnoRaState() {
            override fun toString() = "CardPresenceCheckState"
        }

        class CardPresentState(
            val reader: Any?,
            val connection: CardReaderState,
            val sessionId: String,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "CardPresentState"
        }

        class CardPresentedState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
        ) : CalnoRaState() {
            override fun toString() = "CardPresentedState"
        }

        class CardProcessingState(
            val reader: Any?,
            val value1: Any?,
            val sessionId: String,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val context: String,
            val stage: Any?,
            val result: Any?,
        ) : CalnoRaState() {
            override fun toString() = "CardProcessingState"
        }

        class CardRemovalState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
        ) : CalnoRaState() {
            override fun toString() = "CardRemovalState"
        }

        object CardRemovedState : CalnoRaState() {
            override fun toString() = "CardRemovedState"
        }

        object CardWaitState : CalnoRaState() {
            override fun toString() = "CardWaitState"
        }

        class CheckCardState(
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val token: String,
        ) : CalnoRaState() {
            override fun toString() = "CheckCardState"
        }

        class CollectingResultsState(
            val reader: Any?,
            val response: MirivoResponse,
            val handler: Any?,
            val value3: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "CollectingResultsState"
        }

        class CommandAcknowledgedState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "CommandAcknowledgedState"
        }

        class CommandPendingState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "CommandPendingState"
        }

        class CommandSentState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val options: List<*>,
        ) : CalnoRaState() {
            override fun toString() = "CommandSentState"
        }

        class CompletedState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val result: Any?,
        ) : CalnoRaState() {
            override fun toString() = "CompletedState"
        }

        object CompletingState : CalnoRaState() {
            override fun toString() = "CompletingState"
        }

        class CompletionPendingState(
            val transaction: PaymentSession,
            val requiresConfirmation: Any?,
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "CompletionPendingState"
        }

        object ConfigAppliedState : CalnoRaState() {
            override fun toString() = "ConfigAppliedState"
        }

        object ConfigApplyingState : CalnoRaState() {
            override fun toString() = "ConfigApplyingState"
        }

        object ConfigSendingState : CalnoRaState() {
            override fun toString() = "ConfigSendingState"
        }

        object ConfigSentState : CalnoRaState() {
            override fun toString() = "ConfigSentState"
        }

        object ConfigUpdatedState : CalnoRaState() {
            override fun toString() = "ConfigUpdatedState"
        }

        object ConfigUpdatingState : CalnoRaState() {
            override fun toString() = "ConfigUpdatingState"
        }

        class ConfigurationFailedState(
            val readerStateId: Any?,
            val payment: PaymentFailure,
            val value2: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ConfigurationFailedState"
        }

        class ConfigurationStart(
            val value0: Any?,
            val value1: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ConfigurationStart"
        }

        class ConfigurationStartState(
            val readerInfo: CardReaderInfo,
            val settings: ReaderConfiguration,
            val configuration: ReaderConfiguration,
            val value3: Any?,
            val batchId: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ConfigurationStartState"
        }

        class ConfigurationState(
            val reader: Any?,
            val params: Any?,
            val pinBypass: PinByPassSupported,
            val softwareUpdate: ReaderSoftwareUpdate,
        ) : CalnoRaState() {
            override fun toString() = "ConfigurationState"
        }

        class ConfiguredState(
            val readerStateId: Any?,
            val payment: PaymentFailure,
            val configuration: ReaderConfiguration,
            val value3: Any?,
            val version: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ConfiguredState"
        }

        class ConfiguredTransaction(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val value: Int,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "ConfiguredTransaction"
        }

        class ConfiguredTransactionConfirmed(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val statusByte: Any?,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "ConfiguredTransactionConfirmed"
        }

        class ConfiguredTransactionPending(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val value: Any?,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "ConfiguredTransactionPending"
        }

        class ConfiguredTransactionStarting(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "ConfiguredTransactionStarting"
        }

        class Configuring(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "Configuring"
        }

        class ConfirmState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val amount: Int,
            val gratuity: Any?,
            val willPrintReceipt: Boolean,
            val pendingCommand: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ConfirmState"
        }

        class ConfirmedState(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val amount: Int,
            val cardData: PaymentFailure,
            val pinRequired: Boolean,
            val cardData7: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ConfirmedState"
        }

        class ConnectedState(
            val reader: Any?,
            val value1: Any?,
            val sessionId: String,
        ) : CalnoRaState() {
            override fun toString() = "ConnectedState"
        }

        class ContextTransaction(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val value: Int,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ContextTransaction"
        }

        class ContextTransactionConfirmed(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val statusByte: Any?,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ContextTransactionConfirmed"
        }

        class ContextTransactionPending(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val value: Any?,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ContextTransactionPending"
        }

        class ContextTransactionRestarting(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ContextTransactionRestarting"
        }

        class ContextTransactionStarting(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ContextTransactionStarting"
        }

        object DetachedState : CalnoRaState() {
            override fun toString() = "DetachedState"
        }

        class DisplayNoticeState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "DisplayNoticeState"
        }

        class DisplayState(
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val token: String,
            val command: CommandSpec.ListenerCallback,
            val amount: Int,
            val value8: Any?,
        ) : CalnoRaState() {
            override fun toString() = "DisplayState"
        }

        class DoneNoticeState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val cardData: PaymentFailure,
            val cardScheme: Any?,
            val entryMode: Any?,
            val payment: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "DoneNoticeState"
        }

        class EmvAuthState(
            val transaction: PaymentSession,
            val isRequired: Any?,
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "EmvAuthState"
        }

        object EmvPendingState : CalnoRaState() {
            override fun toString() = "EmvPendingState"
        }

        class EnterPinState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val config: Any?,
            val context: String,
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val paymentInfo: Any?,
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val cardApps: Any?,
        ) : CalnoRaState() {
            override fun toString() = "EnterPinState"
        }

        class ErrorState(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ErrorState"
        }

        class Failed : CalnoRaState() {
            override fun toString() = "Failed"
        }

        class FailedState(
            val info: CardReaderInfo,
            val readerId: String,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData?,
            val payment: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "FailedState"
        }

        object FailingState : CalnoRaState() {
            override fun toString() = "FailingState"
        }

        object Finishing : CalnoRaState() {
            override fun toString() = "Finishing"
        }

        object FinishingState : CalnoRaState() {
            override fun toString() = "FinishingState"
        }

        class GratuityDoneState(
            val info: CardReaderInfo,
            val readerState: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val approval: PaymentDetails,
            val authorization: Any?,
            val value7: Any?,
        ) : CalnoRaState() {
            override fun toString() = "GratuityDoneState"
        }

        class GratuityPendingState(
            val info: CardReaderInfo,
            val readerState: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val options: List<*>,
            val value6: Any?,
            val value7: Any?,
            val approval: PaymentDetails,
            val authorization: Any?,
            val value10: Any?,
        ) : CalnoRaState() {
            override fun toString() = "GratuityPendingState"
        }

        object GratuityRequestState : CalnoRaState() {
            override fun toString() = "GratuityRequestState"
        }

        object GratuityState : CalnoRaState() {
            override fun toString() = "GratuityState"
        }

        class IdleState : CalnoRaState() {
            override fun toString() = "IdleState"
        }

        object InitialPresenceCheckState : CalnoRaState() {
            override fun toString() = "InitialPresenceCheckState"
        }

        class InitialState(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "InitialState"
        }

        class Initializing(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "Initializing"
        }

        class Installing(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val payload: Any?,
            val reason: Any?,
        ) : CalnoRaState() {
            override fun toString() = "Installing"
        }

        class InstallmentSelectedState(
            val info: CardReaderInfo,
            val readerState: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val value5: Any?,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "InstallmentSelectedState"
        }

        object InstallmentSelectionState : CalnoRaState() {
            override fun toString() = "InstallmentSelectionState"
        }

        object InstallmentWaitState : CalnoRaState() {
            override fun toString() = "InstallmentWaitState"
        }

        object InstallmentsState : CalnoRaState() {
            override fun toString() = "InstallmentsState"
        }

        class KeyLoadingState(
            val readerStateId: Any?,
        ) : CalnoRaState() {
            override fun toString() = "KeyLoadingState"
        }

        class KeysLoadedState(
            val readerStateId: Any?,
            val checksum: Any?,
            val keys: Any?,
        ) : CalnoRaState() {
            override fun toString() = "KeysLoadedState"
        }

        class LedDoneState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val card: Any?,
            val data: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "LedDoneState"
        }

        class LedOffState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val card: Any?,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "LedOffState"
        }

        class LedOnState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "LedOnState"
        }

        class LedResetState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val card: Any?,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "LedResetState"
        }


        class NotCancellableState : CalnoRaState() {
            override fun toString() = "NotCancellableState"
        }

        object NotConnectedState : CalnoRaState() {
            override fun toString() = "NotConnectedState"
        }

        class OnlineProcessingState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "OnlineProcessingState"
        }

        class OnlineRequestState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val payload: Any?,
        ) : CalnoRaState() {
            override fun toString() = "OnlineRequestState"
        }

        class OnlineSentState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val payload: Any?,
        ) : CalnoRaState() {
            override fun toString() = "OnlineSentState"
        }

        class OnlineState(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val request: Any?,
            val results: List<*>,
            val value7: Any?,
            val onlineRequest: Any?,
            val onlineResponse: Any?,
        ) : CalnoRaState() {
            override fun toString() = "OnlineState"
        }

        class PartialResultsState(
            val readerInfo: CardReaderInfo,
            val settings: ReaderConfiguration,
            val request: Any?,
            val value3: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "PartialResultsState"
        }

        object Paused : CalnoRaState() {
            override fun toString() = "Paused"
        }

        object PaymentCanceledState : CalnoRaState() {
            override fun toString() = "PaymentCanceledState"
        }

        class PaymentMethodState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val value3: Any?,
            val config: Any?,
            val value5: Any?,
            val value6: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "PaymentMethodState"
        }

        object PendingApprovalEndState : CalnoRaState() {
            override fun toString() = "PendingApprovalEndState"
        }

        object PendingApprovalState : CalnoRaState() {
            override fun toString() = "PendingApprovalState"
        }

        object PendingCancelState : CalnoRaState() {
            override fun toString() = "PendingCancelState"
        }

        class PendingOnlineState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val items: List<*>,
            val value6: Any?,
            val responses: List<*>,
            val authorizationData: Any?,
            val authorizer: Any?,
        ) : CalnoRaState() {
            override fun toString() = "PendingOnlineState"
        }

        class PendingPinState(
            val info: CardReaderInfo,
            val cardState: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val message: String,
            val amount: Int,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "PendingPinState"
        }

        object PendingRemovalState : CalnoRaState() {
            override fun toString() = "PendingRemovalState"
        }

        class PinEntryState(
            val pinRequest: Any?,
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "PinEntryState"
        }

        class PinRequestedState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val pinRequest: Any?,
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val cardApps: Any?,
            val context: String,
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "PinRequestedState"
        }

        object PinRetryState : CalnoRaState() {
            override fun toString() = "PinRetryState"
        }

        class PrepareState(
            val reader: Any?,
        ) : CalnoRaState() {
            override fun toString() = "PrepareState"
        }

        object Preparing : CalnoRaState() {
            override fun toString() = "Preparing"
        }

        object PresenceCheckedState : CalnoRaState() {
            override fun toString() = "PresenceCheckedState"
        }

        class ProcessingState(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val value3: Any?,
            val paymentInfo: Any?,
            val value5: Any?,
            val value6: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ProcessingState"
        }

        object ReaderIdleState : CalnoRaState() {
            override fun toString() = "ReaderIdleState"
        }

        class ReaderInfoReadyState(
            val value0: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderInfoReadyState"
        }

        class ReaderStateAborted(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val details: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateAborted"
        }

        class ReaderStateAccessibility(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val accessibilityMode: AccessibilityModeType,
            val apps: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateAccessibility"
        }

        class ReaderStateActive(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val value5: Any?,
            val responseReceived: Boolean,
            val onReady: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateActive"
        }

        object ReaderStateAidSent : CalnoRaState() {
            override fun toString() = "ReaderStateAidSent"
        }

        class ReaderStateApprovePending(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateApprovePending"
        }

        class ReaderStateAuthorize(
            val info: CardReaderInfo,
            val token: String,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateAuthorize"
        }

        class ReaderStateAwaitingAuth(
            val transaction: PaymentSession,
            val info: CardReaderInfo,
            val cardState: Any?,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateAwaitingAuth"
        }

        class ReaderStateAwaitingResponse(
            val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val items: List<*>,
            val value3: Any?,
            val label: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateAwaitingResponse"
        }

        object ReaderStateAwaitingResult : CalnoRaState() {
            override fun toString() = "ReaderStateAwaitingResult"
        }

        object ReaderStateCancel : CalnoRaState() {
            override fun toString() = "ReaderStateCancel"
        }

        class ReaderStateCancelled(
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCancelled"
        }

        class ReaderStateCardDetected(
            val info: CardReaderInfo,
            val value1: Any?,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCardDetected"
        }

        class ReaderStateCardInserted(
            val info: CardReaderInfo,
            val card: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCardInserted"
        }

        class ReaderStateCardPending(
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCardPending"
        }

        class ReaderStateCardPresent(
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCardPresent"
        }

        class ReaderStateCardRead(
            val info: CardReaderInfo,
            val card: Any?,
            val source: Any?,
            val data: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCardRead"
        }

        object ReaderStateChanged : CalnoRaState() {
            override fun toString() = "ReaderStateChanged"
        }

        class ReaderStateCheckCard(
            val info: CardReaderInfo,
            val cardState: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val options: List<*>,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCheckCard"
        }

        class ReaderStateChipRetry(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value4: Any?,
            val cardApps: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateChipRetry"
        }

        class ReaderStateCompleted(
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val result: Any?,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCompleted"
        }

        class ReaderStateCompletedWithResponse(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val reason: Any?,
            val response: MirivoResponse,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCompletedWithResponse"
        }

        class ReaderStateConfigurationError(
            val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val value2: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateConfigurationError"
        }

        object ReaderStateConfigured : CalnoRaState() {
            override fun toString() = "ReaderStateConfigured"
        }

        object ReaderStateConfiguring : CalnoRaState() {
            override fun toString() = "ReaderStateConfiguring"
        }

        class ReaderStateDeclinePending(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val reason: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateDeclinePending"
        }

        class ReaderStateDeclined(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val reason: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateDeclined"
        }

        object ReaderStateDetecting : CalnoRaState() {
            override fun toString() = "ReaderStateDetecting"
        }

        object ReaderStateDisconnected : CalnoRaState() {
            override fun toString() = "ReaderStateDisconnected"
        }

        class ReaderStateDispatch(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateDispatch"
        }

        class ReaderStateDisplay(
            val info: CardReaderInfo,
            val value1: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val options: List<*>,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateDisplay"
        }

        class ReaderStateDone(
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateDone"
        }

        class ReaderStateEmit(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val payment: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmit"
        }

        class ReaderStateEmitAlt(
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmitAlt"
        }

        class ReaderStateEmvApprove(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val amount: Int,
            val cardData: PaymentFailure,
            val pinRequired: Boolean,
            val error: Any?,
            val retryable: Boolean,
            val cardData9: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmvApprove"
        }

        class ReaderStateEmvDecline(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val options: List<*>,
            val retryable: Boolean,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmvDecline"
        }

        class ReaderStateEmvDone(
            val info: CardReaderInfo,
            val newState: Any?,
            val settings: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmvDone"
        }

        object ReaderStateEmvPinEntry : CalnoRaState() {
            override fun toString() = "ReaderStateEmvPinEntry"
        }

        class ReaderStateEmvRead(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val message: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmvRead"
        }

        class ReaderStateEmvReset(
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
            val value3: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmvReset"
        }

        object ReaderStateEmvUpdate : CalnoRaState() {
            override fun toString() = "ReaderStateEmvUpdate"
        }

        class ReaderStateEmvWrite(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val offline: Any?,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateEmvWrite"
        }

        class ReaderStateError(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val method: PaymentMethod,
            val error: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateError"
        }

        class ReaderStateFailed(
            val info: CardReaderInfo,
            val cardState: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val mode: AccessibilityModeType,
            val config: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateFailed"
        }

        class ReaderStateFailure(
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val approval: PaymentDetails,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateFailure"
        }

        class ReaderStateFailureWithResponse(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val reason: Any?,
            val response: MirivoResponse,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateFailureWithResponse"
        }

        object ReaderStateFinal : CalnoRaState() {
            override fun toString() = "ReaderStateFinal"
        }

        class ReaderStateFinish(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val descriptors: List<*>,
            val results: List<*>,
            val retryable: Boolean,
            val command: CommandSpec.ListenerCallback,
            val cardDetails: Any?,
            val pinBypass: PinByPassSupported,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateFinish"
        }

        class ReaderStateFinished(
            val info: CardReaderInfo,
            val withState: Any?,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateFinished"
        }

        class ReaderStateHold(
            val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateHold"
        }

        class ReaderStateIdle(
            val info: CardReaderInfo,
            val readerState: CardReaderState,
            val settings: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateIdle"
        }

        class ReaderStateInProgress(
            val info: CardReaderInfo,
            val value1: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val mode: AccessibilityModeType,
            val amount: Int,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateInProgress"
        }

        class ReaderStateInit(
            val info: CardReaderInfo,
            val settings: ReaderConfiguration,
            val readerState: CardReaderState,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateInit"
        }

        class ReaderStateLed(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val apps: Any?,
            val selected: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateLed"
        }

        class ReaderStateLedOff(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val settings: ReaderConfiguration,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateLedOff"
        }

        object ReaderStateNone : CalnoRaState() {
            override fun toString() = "ReaderStateNone"
        }

        object ReaderStateOnlineApproved : CalnoRaState() {
            override fun toString() = "ReaderStateOnlineApproved"
        }

        class ReaderStateOnlinePin(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
            val message: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateOnlinePin"
        }

        class ReaderStatePending(
            val info: CardReaderInfo,
            val error: Any?,
            val message: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePending"
        }

        object ReaderStatePinBypass : CalnoRaState() {
            override fun toString() = "ReaderStatePinBypass"
        }

        class ReaderStatePinRequest(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val value5: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePinRequest"
        }

        object ReaderStatePinRequired : CalnoRaState() {
            override fun toString() = "ReaderStatePinRequired"
        }

        object ReaderStatePrepared : CalnoRaState() {
            override fun toString() = "ReaderStatePrepared"
        }

        object ReaderStatePreparing : CalnoRaState() {
            override fun toString() = "ReaderStatePreparing"
        }

        class ReaderStatePresence(
            val info: CardReaderInfo,
            val value1: Any?,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePresence"
        }

        class ReaderStatePrompt(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePrompt"
        }

        class ReaderStatePromptApp(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePromptApp"
        }

        class ReaderStatePromptDone(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePromptDone"
        }

        class ReaderStatePromptPin(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePromptPin"
        }

        class ReaderStateReadCard(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateReadCard"
        }

        class ReaderStateReadPin(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val readerId: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateReadPin"
        }

        class ReaderStateReady(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val accessibilityMode: AccessibilityModeType,
            val apps: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateReady"
        }

        class ReaderStateRecordLink(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val reason: Any?,
            val response: MirivoResponse,
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val signatureRequired: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRecordLink"
        }

        class ReaderStateRefund(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val refundAmount: Any?,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRefund"
        }

        class ReaderStateRefundDone(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val refundAmount: Any?,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRefundDone"
        }

        class ReaderStateRemoveCard(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
            val message: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRemoveCard"
        }

        class ReaderStateRemoveRequest(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val payload: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRemoveRequest"
        }

        class ReaderStateRemoved(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val payload: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRemoved"
        }

        object ReaderStateRemovingCard : CalnoRaState() {
            override fun toString() = "ReaderStateRemovingCard"
        }

        class ReaderStateRequest(
            val transactionId: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRequest"
        }

        class ReaderStateRequestAmount(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val details: Any?,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRequestAmount"
        }

        class ReaderStateRequestPin(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val details: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRequestPin"
        }

        object ReaderStateRequestPinRetry : CalnoRaState() {
            override fun toString() = "ReaderStateRequestPinRetry"
        }

        class ReaderStateRequestSignature(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val token: String,
            val details: Any?,
            val signature: Any?,
            val value8: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRequestSignature"
        }

        class ReaderStateReset(
            val reader: Any?,
            val callback: CommandSpec.ListenerCallback,
            val value2: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateReset"
        }

        class ReaderStateResponseHandled(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val value3: Any?,
            val transactionConfig: TransactionData,
            val response: MirivoResponse,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateResponseHandled"
        }

        object ReaderStateRestart : CalnoRaState() {
            override fun toString() = "ReaderStateRestart"
        }

        class ReaderStateRetry(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRetry"
        }

        class ReaderStateSearching(
            val transaction: PaymentSession,
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val emvData: Any?,
            val options: List<*>,
            val aid: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateSearching"
        }

        class ReaderStateSelectConfig(
            val info: CardReaderInfo,
            val cardState: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val mode: AccessibilityModeType,
            val config: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateSelectConfig"
        }

        class ReaderStateSendCommand(
            val failure: PaymentFailure,
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val options: List<*>,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateSendCommand"
        }

        class ReaderStateSendData(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val signatureData: Any?,
            val context: String,
            val isCancelled: Boolean,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateSendData"
        }

        class ReaderStateSent(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateSent"
        }

        class ReaderStateSign(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val signatureData: Any?,
            val context: String,
            val isCancelled: Boolean,
            val cardData: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateSign"
        }

        class ReaderStateSignature(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val reason: Any?,
            val message: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateSignature"
        }

        class ReaderStateStart(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateStart"
        }

        object ReaderStateStartAmount : CalnoRaState() {
            override fun toString() = "ReaderStateStartAmount"
        }

        class ReaderStateStartCard(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateStartCard"
        }

        class ReaderStateStartPayment(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val acknowledge: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateStartPayment"
        }

        object ReaderStateStop : CalnoRaState() {
            override fun toString() = "ReaderStateStop"
        }

        class ReaderStateStopped(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateStopped"
        }

        object ReaderStateTerminal : CalnoRaState() {
            override fun toString() = "ReaderStateTerminal"
        }

        class ReaderStateTimeout(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTimeout"
        }

        class ReaderStateTimeoutWithDetails(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val details: Any?,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTimeoutWithDetails"
        }

        class ReaderStateTransaction(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val items: List<*>,
            val value6: Boolean,
            val value7: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTransaction"
        }

        class ReaderStateTransactionConfig(
            val info: CardReaderInfo,
            val value1: Any?,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val options: List<*>,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTransactionConfig"
        }

        object ReaderStateTransactionCreated : CalnoRaState() {
            override fun toString() = "ReaderStateTransactionCreated"
        }

        class ReaderStateTransactionFailed(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value4: Any?,
            val failure: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTransactionFailed"
        }

        object ReaderStateTransactionProcessing : CalnoRaState() {
            override fun toString() = "ReaderStateTransactionProcessing"
        }

        class ReaderStateTransactionReady(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTransactionReady"
        }

        class ReaderStateTransactionRunning(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val request: Any?,
            val value5: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTransactionRunning"
        }

        class ReaderStateTransactionUpdated(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val value3: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateTransactionUpdated"
        }

        class ReaderStateUnhandled : CalnoRaState() {
            override fun toString() = "ReaderStateUnhandled"
        }

        object ReaderStateUnknown : CalnoRaState() {
            override fun toString() = "ReaderStateUnknown"
        }

        class ReaderStateUpdateInstalling(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateUpdateInstalling"
        }

        class ReaderStateUpdateReady(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateUpdateReady"
        }

        class ReaderStateUpdateTimedOut(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val timeout: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateUpdateTimedOut"
        }

        class ReaderStateUpdating(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateUpdating"
        }

        class ReaderStateWaitCard(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateWaitCard"
        }

        object ReaderStateWaitingApproval : CalnoRaState() {
            override fun toString() = "ReaderStateWaitingApproval"
        }

        class ReaderStateWaitingOnline(
            val isFinal: Boolean,
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateWaitingOnline"
        }

        object ReadingState : CalnoRaState() {
            override fun toString() = "ReadingState"
        }

        class RefundStartState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
            val verification: Any?,
        ) : CalnoRaState() {
            override fun toString() = "RefundStartState"
        }

        class RefundState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
            val verification: Any?,
            val signature: Any?,
        ) : CalnoRaState() {
            override fun toString() = "RefundState"
        }

        object ResetState : CalnoRaState() {
            override fun toString() = "ResetState"
        }

        object ResponseReceivedState : CalnoRaState() {
            override fun toString() = "ResponseReceivedState"
        }

        object ResultState : CalnoRaState() {
            override fun toString() = "ResultState"
        }

        object ResultsAccumulatorState : CalnoRaState() {
            override fun toString() = "ResultsAccumulatorState"
        }

        class ResultsState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val descriptors: List<*>,
            val value5: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ResultsState"
        }

        class Resumed(
            val id: UUID,
            val info: CardReaderInfo,
            val reader: Any?,
        ) : CalnoRaState() {
            override fun toString() = "Resumed"
        }

        class RetryState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "RetryState"
        }

        class SelectAccountState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "SelectAccountState"
        }

        class SelectAppState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val config: Any?,
            val context: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val apps: Any?,
            val selected: Any?,
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val paymentInfo: Any?,
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val cardApps: Any?,
        ) : CalnoRaState() {
            override fun toString() = "SelectAppState"
        }

        class SelectMethodState(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val value3: Any?,
            val cardApps: Any?,
            val value5: Any?,
            val value6: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "SelectMethodState"
        }

        object SendDataPresenceCheckState : CalnoRaState() {
            override fun toString() = "SendDataPresenceCheckState"
        }

        object SendingState : CalnoRaState() {
            override fun toString() = "SendingState"
        }

        object ShutdownRequestedState : CalnoRaState() {
            override fun toString() = "ShutdownRequestedState"
        }

        object ShutdownState : CalnoRaState() {
            override fun toString() = "ShutdownState"
        }

        class SignatureCollectedState(
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val request: Any?,
            val card: Any?,
            val signature: Any?,
            val value8: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "SignatureCollectedState"
        }

        object SignatureWaitState : CalnoRaState() {
            override fun toString() = "SignatureWaitState"
        }

        class StartingState(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
            val settings: ReaderConfiguration,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "StartingState"
        }

        class StateSendAid(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
            val message: String,
            val sentAid: Any?,
        ) : CalnoRaState() {
            override fun toString() = "StateSendAid"
        }

        class StateSendReceipt(
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
            val emvData: Any?,
            val options: List<*>,
            val aid: Any?,
            val payment: PaymentFailure,
        ) : CalnoRaState() {
            override fun toString() = "StateSendReceipt"
        }

        class StatusFailedState(
            val readerInfo: CardReaderInfo,
            val connection: CardReaderState,
            val settings: ReaderConfiguration,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "StatusFailedState"
        }

        object StopRequested : CalnoRaState() {
            override fun toString() = "StopRequested"
        }

        class Stopped(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val reason: Any?,
            val details: Any?,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "Stopped"
        }

        class StoppedByReader(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val reason: Any?,
            val details: Any?,
        ) : CalnoRaState() {
            override fun toString() = "StoppedByReader"
        }

        class Stopping(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val reason: Any?,
            val details: Any?,
        ) : CalnoRaState() {
            override fun toString() = "Stopping"
        }

        class Synchronizing(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "Synchronizing"
        }

        class TransactionAbortedState(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transaction: PaymentSession,
        ) : CalnoRaState() {
            override fun toString() = "TransactionAbortedState"
        }

        class TransactionActiveState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val value5: Any?,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "TransactionActiveState"
        }

        class TransactionApprovedState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val card: Any?,
            val verification: Any?,
            val signature: Any?,
            val value8: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "TransactionApprovedState"
        }

        class TransactionAuthorizingState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val value3: Any?,
            val transactionConfig: TransactionData,
            val response: MirivoResponse,
        ) : CalnoRaState() {
            override fun toString() = "TransactionAuthorizingState"
        }

        class TransactionBatchState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "TransactionBatchState"
        }

        class TransactionCompletingState(
            val transaction: PaymentSession,
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
            val transactionConfig: TransactionData,
            val token: String,
        ) : CalnoRaState() {
            override fun toString() = "TransactionCompletingState"
        }

        object TransactionConfigState : CalnoRaState() {
            override fun toString() = "TransactionConfigState"
        }

        class TransactionEndingState(
            val transaction: PaymentSession,
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
            val transactionConfig: TransactionData,
            val token: String,
        ) : CalnoRaState() {
            override fun toString() = "TransactionEndingState"
        }

        object TransactionFinalState : CalnoRaState() {
            override fun toString() = "TransactionFinalState"
        }

        class TransactionFinishedState(
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val token: String,
        ) : CalnoRaState() {
            override fun toString() = "TransactionFinishedState"
        }

        object TransactionPendingState : CalnoRaState() {
            override fun toString() = "TransactionPendingState"
        }

        class TransactionStartedState(
            val transaction: PaymentSession,
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
        ) : CalnoRaState() {
            override fun toString() = "TransactionStartedState"
        }

        class TransactionStartingState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
        ) : CalnoRaState() {
            override fun toString() = "TransactionStartingState"
        }

        object TransactionStepState : CalnoRaState() {
            override fun toString() = "TransactionStepState"
        }

        object TransactionUpdateState : CalnoRaState() {
            override fun toString() = "TransactionUpdateState"
        }

        object UpdateCheckState : CalnoRaState() {
            override fun toString() = "UpdateCheckState"
        }

        class UpdateFailedState(
            val reader: Any?,
            val readerInfo: CardReaderInfo,
            val sessionId: String,
            val value3: Any?,
        ) : CalnoRaState() {
            override fun toString() = "UpdateFailedState"
        }

        object UpdatePendingState : CalnoRaState() {
            override fun toString() = "UpdatePendingState"
        }

        class Updating(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "Updating"
        }

        object UpdatingMessagesState : CalnoRaState() {
            override fun toString() = "UpdatingMessagesState"
        }

        object ValidatedState : CalnoRaState() {
            override fun toString() = "ValidatedState"
        }

        object ValidationPendingState : CalnoRaState() {
            override fun toString() = "ValidationPendingState"
        }

        class ValidationResultState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val validation: Any?,
            val items: List<*>,
            val value6: Boolean,
        ) : CalnoRaState() {
            override fun toString() = "ValidationResultState"
        }

        object ValidationState : CalnoRaState() {
            override fun toString() = "ValidationState"
        }

        object ValidationWaitState : CalnoRaState() {
            override fun toString() = "ValidationWaitState"
        }

        class VerifyState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            val transaction: PaymentSession,
            val message: String,
            val cvm: Any?,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "VerifyState"
        }

        object Waiting : CalnoRaState() {
            override fun toString() = "Waiting"
        }

        object WaitingState : CalnoRaState() {
            override fun toString() = "WaitingState"
        }
    }

    /**
     * The Touch V1 reader's transaction steps as its reducer builds them: each holds the reader's
     * description, its state, its configuration and the transaction, plus what the step adds.
     */
    sealed class ReaderState : ReaderEvent {

        class CancelState(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val responses: List<*>,
            val context: String,
        ) : ReaderState() {
            override fun toString() = "CancelState"
        }

        class EnterPinState(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value: Any?,
            val responses: List<*>,
            val context: String,
        ) : ReaderState() {
            override fun toString() = "EnterPinState"
        }

        class FailedState(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val failure: PaymentFailure,
        ) : ReaderState() {
            override fun toString() = "FailedState"
        }

        class IdleState : ReaderState() {
            override fun toString() = "IdleState"
        }

        class PendingOnlineState(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val commands: List<*>,
            val results: List<*>,
            val pendingResponses: List<*>,
            val paymentDetails: PaymentDetails,
            val authorizationResult: Any?,
            val value10: Any?,
        ) : ReaderState() {
            override fun toString() = "PendingOnlineState"
        }

        object PinRequestedState : ReaderState() {
            override fun toString() = "PinRequestedState"
        }

        object ReaderStateAwaitingResult : ReaderState() {
            override fun toString() = "ReaderStateAwaitingResult"
        }

        object ReaderStateCardPresent : ReaderState() {
            override fun toString() = "ReaderStateCardPresent"
        }

        object ReaderStateCardPresentAlt : ReaderState() {
            override fun toString() = "ReaderStateCardPresentAlt"
        }

        class ReaderStateCompleted(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val approval: PaymentDetails,
            val isRetry: Boolean,
        ) : ReaderState() {
            override fun toString() = "ReaderStateCompleted"
        }

        class ReaderStateEmitAlt(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val failure: PaymentFailure,
        ) : ReaderState() {
            override fun toString() = "ReaderStateEmitAlt"
        }

        class ReaderStateEmvRead(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val message: String,
        ) : ReaderState() {
            override fun toString() = "ReaderStateEmvRead"
        }

        class ReaderStateFinish(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val commands: List<*>,
            val results: List<*>,
            val value7: Any?,
            val listener: Any?,
            val paymentDetails: PaymentDetails,
            val authorizationResult: Any?,
            val value11: Any?,
        ) : ReaderState() {
            override fun toString() = "ReaderStateFinish"
        }

        class ReaderStateLed(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value4: Any?,
            val responses: List<*>,
            val context: String,
        ) : ReaderState() {
            override fun toString() = "ReaderStateLed"
        }

        class ReaderStateLedOff(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value4: Any?,
            val transactionConfig: TransactionData,
        ) : ReaderState() {
            override fun toString() = "ReaderStateLedOff"
        }

        object ReaderStatePinEntry : ReaderState() {
            override fun toString() = "ReaderStatePinEntry"
        }

        class ReaderStateReadCard(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val token: String,
        ) : ReaderState() {
            override fun toString() = "ReaderStateReadCard"
        }

        class ReaderStateReadPin(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val amount: Int,
        ) : ReaderState() {
            override fun toString() = "ReaderStateReadPin"
        }

        class ReaderStateTransaction(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value4: Any?,
            val transactionConfig: TransactionData,
            val value6: Any?,
        ) : ReaderState() {
            override fun toString() = "ReaderStateTransaction"
        }

        class ReaderStateTransactionAlt(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value: Any?,
            val transactionConfig: TransactionData,
        ) : ReaderState() {
            override fun toString() = "ReaderStateTransactionAlt"
        }

        class ReaderStateTransactionStart(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val value5: Any?,
            val isSelectFallback: Boolean?,
        ) : ReaderState() {
            override fun toString() = "ReaderStateTransactionStart"
        }

        class SelectAppState(
            val readerInfo: CardReaderInfo,
            val cardReaderState: CardReaderState,
            val configuration: ReaderConfiguration,
            val transaction: PaymentSession,
            val value4: Any?,
            val responses: List<*>,
            val context: String,
        ) : ReaderState() {
            override fun toString() = "SelectAppState"
        }
    }
}
