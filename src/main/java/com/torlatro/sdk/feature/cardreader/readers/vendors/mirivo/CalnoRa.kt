package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderConnectionEvent
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationChanged
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationResponse
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationSuccess
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import communication.ConfigSource
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerImpl
import com.torlatro.sdk.feature.cardreader.payment.GratuityState as GratuityStep
import terminal.TerminalConfig
import tipping.GratuityStyle
import app.cardreader.ReaderStateSource
import app.cardreader.CardReaderState
import app.cardreader.CommandSpec
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.InstallmentOption
import cardreader.session.ReaderResultEvent
import cardreader.session.PaymentAuthRequest
import app.payment.cardreader.PaymentDetails2
import app.payment.cardreader.PaymentUtils
import app.payment.cardreader.Token
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import status.UpdateReaderError
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.PaymentSession
import app.scanner.RemoteDevice
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import events.ReaderSettings
import java.util.UUID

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

        /** The state a reader starts in before anything connects it: it is closed until it is told to connect. */
        object Idle : CalnoRaState(), ReaderEvent.ClosedState {
            override val reason: ReaderConnectionEvent get() = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE

            override fun toString() = "Idle"
        }

        class Connected(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "Connected"
        }

        object DisconnectedState : CalnoRaState() {
            override fun toString() = "Disconnected"
        }

        object ConnectionErrorState : CalnoRaState() {
            override fun toString() = "ConnectionError"
        }

        /**
         * The reader finished the request it was given (the V1 pairing reads it as connected, V2/V3 as an unknown reader).
         * The V1 link is up and idle here: its reader is asked for its description (the readers' observer asks a stopped
         * reader, the V1 reader sends that request only from an idle state).
         */
        object StateCompleteRequest : CalnoRaState(), ReaderEvent.Idle, ReaderEvent.Stopped {
            override fun toString() = "CompleteRequest"
        }

        /** Waiting before the next step; the software updater starts the reader again from here. */
        class StatePending(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, ReaderEvent.Connected {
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

        /**
         * Paired and described. A described V1 reader is not configured yet: the reader configurator starts its
         * configuration from here (its configured result makes the reader read its battery and card presence).
         */
        class DoneState private constructor(private val described: CardReaderInfo?, val id: UUID?) : CalnoRaState(), ReaderEvent.NotConfigured {
            constructor(readerInfo: CardReaderInfo) : this(readerInfo, null)

            /** The V1 reader ends a configuration read that found it not configured here, keeping the read's id only. */
            constructor(id: UUID) : this(null, id)

            val readerInfo: CardReaderInfo get() = checkNotNull(described) { "DoneState $id carries no reader info" }

            override val info: CardReaderInfo get() = readerInfo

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
        // updating and running a transaction; each carries what the next step reads from it, the
        // reader's description, its state and its configuration first (see ReaderSlots)

        class Aborted(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
            val reason: Any?,
        ) : CalnoRaState() {
            override fun toString() = "Aborted"
        }

        /** The Touch V1 reader is connected and configured and waits for a transaction. */
        class ReadyState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession? = null,
            val transactionConfig: PaymentRequest2? = null,
            val result: Any? = null,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReadyState"
        }

        object AbortingState : CalnoRaState() {
            override fun toString() = "AbortingState"
        }

        class AckPendingState(
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AckPendingState"
        }

        class AckReceivedState(
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AckReceivedState"
        }

        class AmountPendingState(
            val readerId: String,
            val configuration: ReaderConfiguration,
            val session: Any?,
        ) : CalnoRaState() {
            override fun toString() = "AmountPendingState"
        }

        class AmountState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value4: Any?,
            val value5: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AmountState"
        }

        class ApprovalPendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val authorization: Any?,
            val isApproved: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ApprovalPendingState"
        }

        class ApprovalState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val approval: PaymentDetails,
            val details: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ApprovalState"
        }

        class ApprovedState(
            val readerStateId: Any?,
            val result: Any?,
            /** The V1 reader also ends an approved payment here: the reader, its state, its configuration, the payment and its request. */
            val readerInfo: CardReaderInfo? = null,
            val cardState: CardReaderState? = null,
            val configuration: ReaderConfiguration? = null,
            val transaction: PaymentSession? = null,
            val transactionConfig: PaymentRequest2? = null,
            val paymentRequest: Any? = null,
        ) : CalnoRaState() {
            /** The configuration the approved reader was given; the V1 reader configures and fails it under this name. */
            val payment: Any? get() = result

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
            override val transaction: PaymentSession,
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "AuthorizationPendingState"
        }

        class Authorized(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: PaymentRequest2,
            val approval: PaymentDetails,
            val card: Any?,
            val authorization: Any? = null,
            val fallback: Boolean = false,
        ) : CalnoRaState(), ReaderSlots, TransactionState.Settled {
            /** The approved payment is settled with the backend's answer (the payment policy finalizes it). */
            override val result: PaymentDetails get() = approval

            override fun toString() = "Authorized"

            /** Touch V1 names the card the payment was authorised with cardDetails. */
            val cardDetails: Any? get() = card
        }

        class AuthorizedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val authorizationData: Any?,
            val options: List<*>,
            val value6: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AuthorizedState"
        }

        class AuthorizingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: PaymentRequest2,
            val paymentRequest: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState.Authorizing {
            /**
             * The V1 reader's payment goes online from here (the transaction authorizer sends it to the backend):
             * what it comes to, with its reference, and the request's reference as its token.
             */
            override val result: PaymentDetails get() = PaymentDetails2(
                null, null, PaymentUtils.getAmount(transaction), false,
                currency = transaction.currency.currencyCode, transactionReference = transaction.reference,
            )
            override val limit: Token get() = Token(transactionConfig.reference)

            override fun toString() = "AuthorizingState"
        }

        class AwaitState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val readerId: String,
            val session: Any?,
            val transactionConfig: PaymentRequest2,
            val extra: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AwaitState"
        }

        class AwaitingAuthorization(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val id: UUID,
            val reader: Any?,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AwaitingAuthorization"
        }

        class AwaitingCardState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: PaymentFailure?,
            val signatureRequired: Boolean,
            val command: MirivoResponse? = null,
            val transactionConfig: PaymentRequest2? = null,
            val recordLink: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AwaitingCardState"
        }

        class AwaitingFallbackAuthorization(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val id: UUID,
            val reader: Any?,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AwaitingFallbackAuthorization"
        }

        class AwaitingOnlineAuthorization(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val id: UUID,
            val reader: Any?,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AwaitingOnlineAuthorization"
        }

        class AwaitingSignatureState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val request: Any?,
            val card: Any?,
            val application: Any?,
            val requiresConfirmation: Boolean = false,
            val confirmation: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "AwaitingSignatureState"
        }

        class CancelPendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val pinRequest: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CancelPendingState"
        }

        class CancelState(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val cardApps: Any?,
            val context: String,
            val readerInfo: CardReaderInfo,
            val readerState: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val pinAttempts: Any?,
            val records: Any? = null,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "CancelState"
        }

        class CancelledState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2? = null,
            val extra: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** A cancel that ends a reader's error state, with no transaction to carry. */
            companion object Plain : CalnoRaState() {
                override fun toString() = "CancelledState"
            }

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
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession? = null,
            val transactionConfig: PaymentRequest2? = null,
            val isFinal: Boolean = false,
        ) : CalnoRaState(), ReaderSlots {
            /** A transaction still waiting on the card is online unless its session runs offline. */
            val isOnline: Boolean get() = transaction?.isOffline == false

            override fun toString() = "CardDetectedState"
        }

        class CardPresenceCheckState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val paymentRequest: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CardPresenceCheckState"
        }

        class CardPresentState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val pinAttempts: Any?,
            val context: String,
            val cardApps: Any? = null,
            val records: Any? = null,
            val transactionConfig: PaymentRequest2? = null,
            val amount: Any? = null,
            val installments: Any? = null,
            val emv: Any? = null,
            val cvm: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The V1 reader reads the card's details kept beside the transaction under these names. */
            val details: Any? get() = pinAttempts
            val options: Any? get() = pinAttempts
            val paymentInfo: Any? get() = pinAttempts
            val cardData: Any? get() = pinAttempts
            val id: UUID get() = transaction.id

            override fun toString() = "CardPresentState"
        }

        class CardPresentedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CardPresentedState"
        }

        class CardProcessingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val context: String,
            val stage: Any?,
            val result: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CardProcessingState"
        }

        class CardRemovalState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CardRemovalState"
        }

        class CardRemovedState(
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
        ) : CalnoRaState() {
            override fun toString() = "CardRemovedState"
        }

        class CardWaitState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "CardWaitState"
        }

        class CheckCardState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2?,
            val token: String?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CheckCardState"
        }

        class CollectingResultsState(
            val info: CardReaderInfo,
            val response: MirivoResponse,
            val handler: Any?,
            val results: List<*>,
            val context: String,
        ) : CalnoRaState() {
            override fun toString() = "CollectingResultsState"
        }

        class CommandAcknowledgedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "CommandAcknowledgedState"
        }

        class CommandPendingState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "CommandPendingState"
        }

        class CommandSentState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val options: List<*>,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CommandSentState"
        }

        class CompletedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2?,
            val result: Any?,
            val token: String? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** What the completed transaction came to, as the V1 reader reads it. */
            val extra: Any? get() = result

            override fun toString() = "CompletedState"
        }

        class CompletingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val options: List<*>,
            val error: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "CompletingState"
        }

        class CompletionPendingState(
            override val transaction: PaymentSession,
            val requiresConfirmation: Boolean,
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "CompletionPendingState"
        }

        class ConfigAppliedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val data: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfigAppliedState"
        }

        class ConfigApplyingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val data: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfigApplyingState"
        }

        class ConfigSendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val data: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfigSendingState"
        }

        class ConfigSentState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val data: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfigSentState"
        }

        class ConfigUpdatedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val data: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfigUpdatedState"
        }

        class ConfigUpdatingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val data: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfigUpdatingState"
        }

        class ConfigurationFailedState(
            val readerStateId: Any?,
            val payment: Any?,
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
            val configuration: List<CommandSpec>,
            val value3: List<Any?>,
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
            val payment: Any?,
            val configuration: ReaderConfiguration?,
            val value3: List<Any?>,
            val version: Any?,
            val sequence: Any? = null,
            val attempt: Any? = null,
            val transaction: PaymentSession? = null,
            val transactionConfig: PaymentRequest2? = null,
            val finalAmount: Any? = null,
        ) : CalnoRaState() {
            override fun toString() = "ConfiguredState"

            /** V1 validates a configured payment: the step's id, sequence and attempt, the payment, its request and details, and its final amount. */
            constructor(
                id: UUID?,
                sequence: Any?,
                attempt: Any?,
                transaction: PaymentSession,
                transactionConfig: PaymentRequest2?,
                payment: Any?,
                finalAmount: Any?,
            ) : this(id, payment, null, emptyList(), null, sequence, attempt, transaction, transactionConfig, finalAmount)
        }

        class ConfiguredTransaction(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val statusByte: Byte,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfiguredTransaction"
        }

        class ConfiguredTransactionConfirmed(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val statusByte: Byte,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfiguredTransactionConfirmed"
        }

        class ConfiguredTransactionPending(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val statusByte: Byte,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfiguredTransactionPending"
        }

        class ConfiguredTransactionStarting(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val reader: Any?,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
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
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val amount: Int,
            val gratuity: Any?,
            val willPrintReceipt: Boolean,
            val pendingCommand: Any? = null,
            val reader: Any? = null,
            val command: MirivoResponse? = null,
            val callback: CommandSpec.ListenerCallback? = null,
            val transactionConfig: PaymentRequest2? = null,
            val token: String? = null,
            val cardData: Any? = null,
            val cardScheme: Any? = null,
            val entryMode: Any? = null,
            val pinRequired: Boolean? = null,
            val gratuityMode: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfirmState"

            /**
             * V1's tip request: the tip style, the option index as the amount, and whether the
             * tip may be skipped as the gratuity mode.
             */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                gratuityConfig: tipping.GratuityStyle,
                amount: Int,
                gratuityMode: Boolean,
            ) : this(info, state, configuration, transaction, amount, gratuityConfig, false, gratuityMode = gratuityMode)

            /** The tip style V1 asks for in the app. */
            val gratuityConfig: Any? get() = gratuity

            /** Touch V1 rebuilds the state under these names for the amount, gratuity, receipt flag and command. */
            val detail: Int get() = amount
            val verifier: Any? get() = gratuity
            val signature: Boolean get() = willPrintReceipt
            val installments: Any? get() = pendingCommand
        }

        class ConfirmedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val amount: Int,
            val cardData: Any?,
            val pinRequired: Boolean? = null,
            val cardData7: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfirmedState"
        }

        class ConnectedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ConnectedState"
        }

        class ContextTransaction(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val statusByte: Byte,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ContextTransaction"
        }

        class ContextTransactionConfirmed(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val statusByte: Byte,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ContextTransactionConfirmed"
        }

        class ContextTransactionPending(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val statusByte: Byte,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ContextTransactionPending"
        }

        class ContextTransactionRestarting(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val reader: Any?,
            override val transaction: PaymentSession,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ContextTransactionRestarting"
        }

        class ContextTransactionStarting(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val reader: Any?,
            override val transaction: PaymentSession,
            val options: List<*>,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ContextTransactionStarting"
        }

        object DetachedState : CalnoRaState() {
            override fun toString() = "DetachedState"
        }

        class DisplayNoticeState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "DisplayNoticeState"
        }

        class DisplayState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val amount: Int,
            val gratuityConfig: Any?,
            val gratuityMode: Any?,
            val amount7: Any?,
            val value8: Any?,
            val authorizationData: Any? = null,
            val cardData: Any? = null,
            val displayData: Any? = null,
            val transactionConfig: PaymentRequest2? = null,
            val token: String? = null,
            val command: MirivoResponse? = null,
            val gratuityAmount: Long = 0L,
            val gratuityStatus: GratuityManager.GratuityStatus? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "DisplayState"

            /** V1 ends a gratuity display with an error under these names for the tip style and the gratuity mode. */
            val gratuity: Any? get() = gratuityConfig
            val gratuityOptions: Any? get() = gratuityMode

            /** Touch V1 shows the gratuity the reader answered (amount and status) after a confirm step. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                transactionConfig: PaymentRequest2?,
                token: String?,
                command: MirivoResponse?,
                gratuityAmount: Long,
                gratuityStatus: GratuityManager.GratuityStatus,
            ) : this(info, state, configuration, transaction, 0, null, null, null, null, transactionConfig = transactionConfig, token = token, command = command, gratuityAmount = gratuityAmount, gratuityStatus = gratuityStatus)
        }

        class DoneNoticeState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Any?,
            val cardData: Any? = null,
            val cardScheme: Any? = null,
            val entryMode: Any? = null,
            val transactionConfig: PaymentRequest2? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState.Descriptors {
            /** What the notice is about, as the V1 reader reads it. */
            val scope: Any? get() = reason

            override fun toString() = "DoneNoticeState"

            /** Touch V1 ends a confirm step with the card read so far and the failure as its reason. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                cardData: Any?,
                cardScheme: Any?,
                entryMode: Any?,
                payment: PaymentFailure?,
            ) : this(info, state, configuration, transaction, payment, cardData = cardData, cardScheme = cardScheme, entryMode = entryMode, transactionConfig = null)
        }

        class EmvAuthState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val isRequired: Boolean,
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "EmvAuthState"
        }

        class EmvPendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val isRequired: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "EmvPendingState"
        }

        class EnterPinState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            override val transaction: PaymentSession,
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
            val readerState: CardReaderState,
            val readerConfig: ReaderConfiguration,
            val pinAttempts: Any?,
            val transactionConfig: PaymentRequest2? = null,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "EnterPinState"
        }

        class ErrorState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val cardData: PaymentFailure,
        ) : CalnoRaState(), ReaderSlots, ReaderResultEvent, TransactionState {
            override fun toString() = "ErrorState"

            val reason: PaymentFailure get() = cardData
        }

        class Failed : CalnoRaState() {
            override fun toString() = "Failed"
        }

        class FailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2? = null,
            val reason: Any? = null,
            val cardData: PaymentFailure? = null,
            val isCancelAll: Boolean? = null,
            val details: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** A failure that cancelled everything shows the reader's canceled message. */
            val showsCanceledMessage: Boolean get() = isCancelAll == true

            override fun toString() = "FailedState"

            /** Touch V1 builds it with whether the user cancelled (nothing more to try then). */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                transactionConfig: PaymentRequest2?,
                reason: Any?,
                isCancelAll: Boolean,
            ) : this(info, state, configuration, transaction, transactionConfig, reason, null, isCancelAll)

            /** Whether the payment may be tried again: not when the failure cancelled it altogether. */
            fun isRetryable(): Boolean = isCancelAll != true
        }

        class FailingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "FailingState"
        }

        object Finishing : CalnoRaState() {
            override fun toString() = "Finishing"
        }

        object FinishingState : CalnoRaState() {
            override fun toString() = "FinishingState"
        }

        class GratuityDoneState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val approval: PaymentDetails?,
            val authorization: Any?,
            val value7: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "GratuityDoneState"
        }

        class GratuityPendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val options: List<*>,
            val value6: List<Any?>,
            val value7: List<Any?>,
            val approval: PaymentDetails?,
            val authorization: Any?,
            val value10: Any?,
            val receipt: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "GratuityPendingState"
        }

        class GratuityRequestState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val gratuityType: Any?,
            val optionIndex: Any?,
            val gratuity: Any?,
            val command: MirivoResponse,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "GratuityRequestState"
        }

        class GratuityState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "GratuityState"
        }

        class IdleState : CalnoRaState() {
            override fun toString() = "IdleState"
        }

        class InitialPresenceCheckState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "InitialPresenceCheckState"
        }

        /**
         * A payment started on the reader waits for its tip here: the gratuity manager answers it (a tip request, the
         * amount without a tip, or a failure), in the tipping style the payment has for the reader's model.
         */
        class InitialState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState, GratuityStep.Waiting {
            override val gratuity: GratuityStyle
                get() = checkNotNull(GratuityManagerImpl.gratuityConfiguration(transaction, info.model)) {
                    "The payment has no tipping for ${info.model}"
                }.settingStyle
            override val retryCount: Int get() = 0
            override val isSigned: Boolean get() = false
            override val terminalConfig: TerminalConfig? get() = null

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
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val value5: Any?,
            val value6: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "InstallmentSelectedState"
        }

        class InstallmentSelectionState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "InstallmentSelectionState"
        }

        class InstallmentWaitState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val selection: IndexedValue<InstallmentOption>,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "InstallmentWaitState"
        }

        class InstallmentsState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val installments: Any?,
            val message: String,
            val value6: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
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
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val card: Any?,
            val data: Any?,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "LedDoneState"
        }

        class LedOffState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            override val transaction: PaymentSession,
            val card: Any?,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "LedOffState"
        }

        class LedOnState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "LedOnState"
        }

        class LedResetState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val card: Any?,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "LedResetState"
        }

        class NotCancellableState : CalnoRaState() {
            override fun toString() = "NotCancellableState"
        }

        object NotConnectedState : CalnoRaState() {
            override fun toString() = "NotConnectedState"
        }

        class OnlineProcessingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "OnlineProcessingState"
        }

        class OnlineRequestState(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val payload: Any?,
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "OnlineRequestState"
        }

        class OnlineSentState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val payload: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "OnlineSentState"
        }

        class OnlineState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val request: Any? = null,
            val results: List<*>,
            val responses: List<*> = emptyList<Any>(),
            val onlineRequest: Any? = null,
            val onlineResponse: Any? = null,
            val items: List<*>? = null,
            val paymentDetails: PaymentDetails? = null,
            val authorization: Any? = null,
            val error: Any? = null,
            val receipt: Any? = null,
            val approval: PaymentDetails? = null,
            val pendingResponses: MutableList<MirivoResponse> = mutableListOf(),
            val commands: List<MirivoResponse> = emptyList(),
            val pendingCommand: Any? = null,
            val emvData: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The command batch being answered. */
            val descriptors: List<*> get() = items ?: (request as? List<*>).orEmpty()
            /** The replies kept for commands sent before this state; the V1 reader answers them again when the state is left. */
            val pendingCommands: List<MirivoResponse> get() = pendingResponses
            /** A transaction that has not reached its final state can still be retried. */
            val retryable: Boolean get() = !transaction.isFinal
            val cardDetails: Any? get() = transaction.cardData
            val pinBypass: PinByPassSupported get() = configuration.pinByPassSupported

            override fun toString() = "OnlineState"

            /** Drops the replies kept for commands sent before this state. */
            fun clearPendingResponses() {
                pendingResponses.clear()
            }
        }

        /** The software update's first commands run on the reader ([results] its answers), for the update session. */
        class PartialResultsState(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration,
            val items: List<*>,
            override val results: List<*>,
            override val context: String,
        ) : CalnoRaState(), com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateState.ResetUpdateState {
            override val commands: List<*> get() = items

            /** The command batch under the name the V1 reader reads. */
            val request: List<*> get() = items

            /** The reader configuration under the name the V1 reader reads. */
            val settings: ReaderConfiguration get() = configuration

            override fun toString() = "PartialResultsState"

            val readerInfo: CardReaderInfo get() = info
            val readerConfig: ReaderConfiguration get() = configuration
        }

        class Paused(
            val id: UUID,
            val reader: Any?,
            val info: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "Paused"
        }

        class PaymentCanceledState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "PaymentCanceledState"
        }

        /** The reader answered with the payment method the card takes; the responses so far are kept with it. */
        class PaymentMethodState(
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            override val transaction: PaymentSession,
            val config: Any?,
            val paymentMethod: PaymentMethod,
            val responses: List<ByteArray>,
            val context: String?,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "PaymentMethodState"
        }

        class PendingApprovalEndState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val details: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "PendingApprovalEndState"
        }

        class PendingApprovalState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val details: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "PendingApprovalState"
        }

        class PendingCancelState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "PendingCancelState"
        }

        class PendingOnlineState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val items: List<*>,
            val results: List<Any?>,
            val responses: List<Any?>,
            val authorizationData: Any?,
            val authorizer: Any?,
            val pendingResponses: MutableList<MirivoResponse> = mutableListOf(),
            val paymentDetails: PaymentDetails? = null,
            val authorization: Any? = null,
            val commands: List<MirivoResponse> = emptyList(),
            val pendingCommand: Any? = null,
            val emvData: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The command batch being answered, the online request and response under the names the V1 reader reads. */
            val request: List<*> get() = items
            val descriptors: List<*> get() = items
            val onlineRequest: Any? get() = authorizationData
            val onlineResponse: Any? get() = authorizer
            /** The replies kept for commands sent before this state; the V1 reader answers them again when the state is left. */
            val pendingCommands: List<MirivoResponse> get() = pendingResponses
            /** A transaction that has not reached its final state can still be retried. */
            val retryable: Boolean get() = !transaction.isFinal
            val cardDetails: Any? get() = transaction.cardData
            val pinBypass: PinByPassSupported get() = configuration.pinByPassSupported

            override fun toString() = "PendingOnlineState"

            /** Drops the replies kept for commands sent before this state. */
            fun clearPendingResponses() {
                pendingResponses.clear()
            }
        }

        class PendingPinState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val cardApps: Any?,
            val records: Any?,
            val context: String,
            val pinAttempts: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "PendingPinState"
        }

        class PendingRemovalState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "PendingRemovalState"
        }

        class PinEntryState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val pinRequest: Any?,
            val readerStateId: Any?,
            val readerId: String,
            val payment: PaymentFailure,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "PinEntryState"
        }

        class PinRequestedState(
            val id: UUID,
            val cardData: Any?,
            val readerInfo: CardReaderInfo? = null,
            val readerState: CardReaderState? = null,
            val readerConfig: ReaderConfiguration? = null,
            val transaction: PaymentSession? = null,
            val command: CommandSpec.ListenerCallback? = null,
            val pinAttempts: Any? = null,
            val context: String? = null,
            val transactionConfig: PaymentRequest2? = null,
            val pinRequest: Any? = null,
        ) : CalnoRaState() {
            override fun toString() = "PinRequestedState"
        }

        class PinRetryState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value4: Boolean,
            val records: Any?,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "PinRetryState"
        }

        class PrepareState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "PrepareState"
        }

        object Preparing : CalnoRaState() {
            override fun toString() = "Preparing"
        }

        class PresenceCheckedState(
            val readerInfo: CardReaderInfo,
            val value1: Any?,
            val deviceInfo: Any?,
        ) : CalnoRaState() {
            override fun toString() = "PresenceCheckedState"
        }

        class ProcessingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val pinAttempts: Any?,
            val paymentMethod: Any?,
            val responses: List<*>,
            @get:JvmName("context") val context: String? = null,
            val transactionConfig: PaymentRequest2? = null,
            val details: Any? = null,
            val cancelled: Boolean = false,
        ) : CalnoRaState(), ReaderSlots, TransactionState, PaymentAuthRequest {
            override fun toString() = "ProcessingState"

            /**
             * The card is read and the payment asks for its authorisation (the payment registry builds the
             * request from these): the payment's context, how the card was read, the reader's answers as the
             * request's steps and the card's details read before as its entries.
             */
            override fun getContext(): String = context.orEmpty()

            override fun getMethod(): PaymentMethod = paymentMethod as? PaymentMethod ?: PaymentMethod.Chip

            override fun getEntries(): List<*> = pinAttempts as? List<*> ?: emptyList<Any?>()

            override fun getSteps(): List<*> = responses

            /**
             * The V1 reader's processing state: the transaction's [transactionConfig] and the
             * processing [details], and whether a cancel came in while it processed.
             */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                transactionConfig: PaymentRequest2?,
                details: Any?,
                cancelled: Boolean,
            ) : this(info, state, configuration, transaction, null, null, emptyList<Any?>(), null, transactionConfig, details, cancelled)
        }

        object ReaderIdleState : CalnoRaState() {
            override fun toString() = "ReaderIdleState"
        }

        /** The Touch V1 reader described itself on connecting. */
        class ReaderInfoReadyState(
            val readerInfo: CardReaderInfo,
        ) : CalnoRaState() {
            override fun toString() = "ReaderInfoReadyState"
        }

        class ReaderStateAborted(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val details: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateAborted"
        }

        class ReaderStateAccessibility(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val accessibilityMode: AccessibilityModeType,
            val apps: Any?,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateAccessibility"
        }

        class ReaderStateActive(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession?,
            val transactionConfig: PaymentRequest2?,
            val value5: Any?,
            val responseReceived: Boolean,
            val onReady: Any? = null,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateActive"
        }

        class ReaderStateAidSent(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
            val sentAid: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateAidSent"
        }

        class ReaderStateApprovePending(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateApprovePending"
        }

        class ReaderStateAuthorize(
            val info: CardReaderInfo,
            val token: String,
            val configuration: ReaderConfiguration,
            /** The reader's state, kept from the done state the run starts from. */
            val state: CardReaderState,
        ) : CalnoRaState() {
            /** The authorize state shows its token, the configuration run's name. */
            val displayMessage: String get() = token

            override fun toString() = "ReaderStateAuthorize"

            /** The reader shows the token it authorises with. */
            val message: String get() = token
        }

        class ReaderStateAwaitingAuth(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateAwaitingAuth"
        }

        class ReaderStateAwaitingResponse(
            val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val items: List<*>,
            val value3: List<Any?>,
            val label: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateAwaitingResponse"
        }

        class ReaderStateAwaitingResult(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val emitsResult: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateAwaitingResult"
        }

        class ReaderStateCancel(
            val id: UUID,
            val error: Any?,
            val displayMessage: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateCancel"

            val message: String get() = displayMessage.orEmpty()
        }

        class ReaderStateCancelled(
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateCancelled"
        }

        class ReaderStateCardDetected(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val callback: CommandSpec.ListenerCallback? = null,
            val transaction: PaymentSession? = null,
            val transactionConfig: PaymentRequest2? = null,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateCardDetected"
        }

        class ReaderStateCardInserted(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val card: Any?,
        ) : CalnoRaState(), ReaderSlots {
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
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val card: Any?,
            val source: Any?,
            val data: Any?,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateCardRead"
        }

        object ReaderStateChanged : CalnoRaState() {
            override fun toString() = "ReaderStateChanged"
        }

        class ReaderStateCheckCard(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val extra: Any?,
            val options: List<*> = emptyList<Any?>(),
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateCheckCard"
        }

        class ReaderStateChipRetry(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value4: Any?,
            val cardApps: Any?,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateChipRetry"
        }

        class ReaderStateCompleted(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val result: Any? = null,
            val value6: Boolean? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateCompleted"
        }

        class ReaderStateCompletedWithResponse(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val reason: Any?,
            val response: MirivoResponse,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateCompletedWithResponse"
        }

        class ReaderStateConfigurationError(
            val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val value2: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateConfigurationError"
        }

        /** A described reader whose configuration started: it runs with the configurator's request ([results]). */
        class ReaderStateConfigured(
            readerId: CardReaderInfo,
            val results: ReaderConfigurator.Request2,
        ) : ReaderStatePreparing(readerId), ConfigurationChanged {
            override val info: CardReaderInfo get() = readerId
            override val request: ReaderConfigurator.Request2 get() = results

            override fun toString() = "ReaderStateConfigured"
        }

        /** The reader's answers to a configuration batch, which the configurator sends to the backend. */
        class ReaderStateConfiguring(
            readerId: CardReaderInfo,
            override val request: ReaderConfigurator.Request2,
            override val results: List<*>,
            override val context: String,
        ) : ReaderStatePreparing(readerId), ConfigurationResponse {
            override val info: CardReaderInfo get() = readerId

            override fun toString() = "ReaderStateConfiguring"
        }

        class ReaderStateDeclinePending(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            override val transaction: PaymentSession,
            val reason: Any?,
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateDeclinePending"
        }

        class ReaderStateDeclined(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateDeclined"
        }

        class ReaderStateDetecting(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateDetecting"
        }

        object ReaderStateDisconnected : CalnoRaState() {
            override fun toString() = "ReaderStateDisconnected"
        }

        /** A reader ready for a payment: the V1 and Touch V1 readers take a new payment session here. */
        class ReaderStateDispatch(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderEvent.Ready, TransactionState.ReadyState {
            override fun toString() = "ReaderStateDispatch"
        }

        class ReaderStateDisplay(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val options: List<*>,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateDisplay"
        }

        class ReaderStateDone(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val paymentRequest: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateDone"
        }

        class ReaderStateEmit(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val payment: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateEmit"
        }

        class ReaderStateEmitAlt(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: PaymentRequest2,
            val cardData: PaymentFailure?,
        ) : CalnoRaState(), ReaderSlots, TransactionState.Rejected {
            /**
             * The online payment failed for this reason (the payment policy reports the abort). Only the
             * approved emit of an ApprovalPendingState, which no step enters, comes here without one.
             */
            override val reason: PaymentFailure get() = checkNotNull(cardData) { "Approved emit has no failure" }

            override fun toString() = "ReaderStateEmitAlt"
        }

        class ReaderStateEmvApprove(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession? = null,
            val amount: Int? = null,
            val cardData: PaymentFailure? = null,
            val pinRequired: Boolean? = null,
            val error: Any? = null,
            val retryable: Boolean? = null,
            val cardData9: Any? = null,
            val authorizationData: Any? = null,
            val card: Any? = null,
            val displayData: Any? = null,
            val title: String? = null,
            val message: String = "",
            val cardScheme: Any? = null,
            val entryMode: Any? = null,
            val errorCode: Any? = null,
            val payment: PaymentFailure? = null,
            val options: List<*> = emptyList<Any?>(),
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateEmvApprove"

            /** The gratuity display ends with an error whose title and message the reader shows. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                authorizationData: Any?,
                card: Any?,
                displayData: Any?,
                title: String,
                message: String?,
            ) : this(info, state, configuration, transaction, pinRequired = null, authorizationData = authorizationData, card = card, displayData = displayData, title = title, message = message.orEmpty())

            /** The state again with the payment failure that cancelled it. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession?,
                cardData: PaymentFailure?,
                cardScheme: Any?,
                entryMode: Any?,
                error: Any?,
                errorCode: Any?,
                payment: PaymentFailure?,
            ) : this(info, state, configuration, transaction, pinRequired = null, cardData = cardData, cardScheme = cardScheme, entryMode = entryMode, error = error, errorCode = errorCode, payment = payment)

            val displayMessage: String get() = message
        }

        class ReaderStateEmvDecline(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val options: List<*>,
            val retryable: Boolean? = null,
            val cardData: PaymentFailure? = null,
            val selectedOption: Any? = null,
            val message: String = "",
            val installments: List<*>? = null,
            val reason: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateEmvDecline"

            val displayMessage: String get() = message

            /** The state again with the option picked and the payment failure. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                options: List<*>,
                selectedOption: Any?,
                payment: PaymentFailure?,
            ) : this(info, state, configuration, transaction, options, null, payment, selectedOption = selectedOption)

            /** Touch V1 declines showing a message and the installments on offer. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                message: String,
                installments: List<*>,
            ) : this(info, state, configuration, transaction, emptyList<Any?>(), null, null, message = message, installments = installments)

            /** Touch V1 declines for a reason the reader gave. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                reason: Any?,
            ) : this(info, state, configuration, transaction, emptyList<Any?>(), null, null, reason = reason)
        }

        class ReaderStateEmvPinEntry(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateEmvPinEntry"
        }

        class ReaderStateEmvRead(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val message: String,
            /** The payment the reader reads a card for, and why the PIN is asked next. */
            val transaction: PaymentSession? = null,
            val reason: Any? = null,
        ) : CalnoRaState(), ReaderSlots {
            // The reader shows the state's message; V1 names it displayMessage.
            val displayMessage: String get() = message.orEmpty()

            override fun toString() = "ReaderStateEmvRead"
        }

        class ReaderStateEmvReset(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val command: CommandSpec.ListenerCallback,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateEmvReset"

            /** The builder of the reset command sent on entry. */
            val request: CommandSpec.ListenerCallback get() = command
        }

        class ReaderStateEmvUpdate(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val request: CommandSpec.ListenerCallback,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateEmvUpdate"
        }

        class ReaderStateEmvWrite(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val command: CommandSpec.ListenerCallback,
            val offline: Boolean? = null,
            val transaction: PaymentSession? = null,
        ) : CalnoRaState(), ReaderSlots, status.UpdateEvent.IdleEvent {
            override fun toString() = "ReaderStateEmvWrite"
        }

        class ReaderStateError(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val method: PaymentMethod,
            val error: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The error a reader falls into with nothing known about it yet (closed or failed on connect). */
            companion object Unknown : CalnoRaState() {
                override fun toString() = "ReaderStateError"
            }

            override fun toString() = "ReaderStateError"
        }

        class ReaderStateFailed(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val mode: AccessibilityModeType,
            val config5: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateFailed"
        }

        class ReaderStateFailure(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val approval: PaymentDetails,
            val isRequired: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The failed transaction was going online unless its session runs offline. */
            val isOnline: Boolean get() = !transaction.isOffline

            override fun toString() = "ReaderStateFailure"
        }

        class ReaderStateFailureWithResponse(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val reason: Any?,
            val response: MirivoResponse,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateFailureWithResponse"
        }

        object ReaderStateFinal : CalnoRaState() {
            override fun toString() = "ReaderStateFinal"
        }

        class ReaderStateFinish(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val descriptors: List<*>,
            val results: List<*>,
            val retryable: Boolean,
            val command: CommandSpec.ListenerCallback,
            val cardDetails: Any?,
            val pinBypass: PinByPassSupported,
            val responses: List<*> = emptyList<Any>(),
            val onlineRequest: Any? = null,
            val onlineResponse: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The command batch being answered. */
            val request: List<*> get() = descriptors

            override fun toString() = "ReaderStateFinish"
        }

        class ReaderStateFinished(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateFinished"
        }

        class ReaderStateHold(
            val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateHold"
        }

        class ReaderStateIdle(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession? = null,
            val transactionConfig: PaymentRequest2? = null,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateIdle"
        }

        class ReaderStateInProgress(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val mode: AccessibilityModeType,
            val amount: Int,
            val context: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateInProgress"
        }

        class ReaderStateInit(
            val info: CardReaderInfo,
            val settings: ReaderConfiguration,
            val readerState: CardReaderState,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateInit"

            val configuration: ReaderConfiguration get() = settings
        }

        class ReaderStateLed(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val apps: Any?,
            val selected: Any?,
            val context: String,
            val retryCount: Int = 0,
            val records: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateLed"

            /** Touch V1 reads the card apps as the card and the selected one as the data. */
            val card: Any? get() = apps
            val data: Any? get() = selected
        }

        class ReaderStateLedOff(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val settings4: Any?,
            val transactionConfig: PaymentRequest2,
            val retryCount: Int = 0,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateLedOff"
        }

        object ReaderStateNone : CalnoRaState() {
            override fun toString() = "ReaderStateNone"
        }

        class ReaderStateOnlineApproved(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateOnlineApproved"
        }

        class ReaderStateOnlinePin(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession? = null,
            val transactionConfig: PaymentRequest2? = null,
            val card: Any? = null,
            val message: String? = null,
            /** The error the completing state held when the reader acknowledged it. */
            val error: Any? = null,
        ) : CalnoRaState(), ReaderSlots {
            // The reader shows the state's message; V1 names it displayMessage.
            val displayMessage: String get() = message.orEmpty()

            override fun toString() = "ReaderStateOnlinePin"
        }

        class ReaderStatePending(
            val info: CardReaderInfo,
            val error: Any?,
            val message: String,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStatePending"
        }

        class ReaderStatePinBypass(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStatePinBypass"
        }

        class ReaderStatePinRequest(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val value5: Any?,
            val isRetry: Boolean? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStatePinRequest"
        }

        class ReaderStatePinRequired(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val isRequired: Boolean,
            val cardData: PaymentFailure,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStatePinRequired"
        }

        /** The configuration the backend finished with, which the configurator stores and hands back to the reader. */
        class ReaderStatePrepared(
            val readerId: CardReaderInfo,
            override val settings: Map<*, *>,
            override val softwareUpdate: ReaderSoftwareUpdate,
            val pinBypass: PinByPassSupported,
        ) : CalnoRaState(), ConfigSource {
            override val info: CardReaderInfo get() = readerId
            override val pinByPass: PinByPassSupported get() = pinBypass
            override val storeAndForward: StoreAndForwardSupported get() = StoreAndForwardSupported.NotSupported

            override fun toString() = "ReaderStatePrepared"
        }

        /** A reader whose configuration waits for the backend's next answer (configuration started, or a batch answered). */
        abstract class ReaderStatePreparing(
            val readerId: CardReaderInfo,
        ) : CalnoRaState() {
            /** The configurator's request the configuration runs with. */
            abstract val request: ReaderConfigurator.Request2

            override fun toString() = "ReaderStatePreparing"
        }

        class ReaderStatePresence(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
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
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
            val readerId: String,
        ) : CalnoRaState() {
            /** The prompt the reader shows while it reads the card; the V1 reader is given it as its reader id. */
            val displayMessage: String get() = readerId

            override fun toString() = "ReaderStateReadCard"
        }

        class ReaderStateReadPin(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val readerId: String? = null,
            /** The step's id, sequence and attempt, carried on to the signature wait that follows the PIN. */
            val id: UUID? = null,
            val sequence: Any? = null,
            val attempt: Any? = null,
        ) : CalnoRaState(), ReaderSlots {
            /** The prompt the reader shows while the PIN is entered. */
            val displayMessage: String get() = readerId.orEmpty()

            override fun toString() = "ReaderStateReadPin"
        }

        class ReaderStateReady(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val accessibilityMode: AccessibilityModeType,
            val apps: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateReady"
        }

        class ReaderStateRecordLink(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Any?,
            val recordLink: Any?,
            val signatureRequired: Boolean = false,
            val transactionConfig: PaymentRequest2? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRecordLink"
        }

        class ReaderStateRefund(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val refundAmount: Any?,
            val cardData: PaymentFailure,
            val displayMessage: String,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateRefund"

            val message: String get() = displayMessage.orEmpty()
        }

        class ReaderStateRefundDone(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val refundAmount: Any?,
            val cardData: PaymentFailure,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRefundDone"
        }

        class ReaderStateRemoveCard(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val paymentRequest: Any?,
            val emvData: Any? = null,
            val options: List<*> = emptyList<Any?>(),
            val installments: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The prompt shown while the card is removed; the V1 reader keeps it in the last slot. */
            val screen: ReaderCommand get() = emvData as ReaderCommand

            override fun toString() = "ReaderStateRemoveCard"
        }

        class ReaderStateRemoveRequest(
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val payload: Any?,
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRemoveRequest"
        }

        class ReaderStateRemoved(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val payload: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRemoved"
        }

        class ReaderStateRemovingCard(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateRemovingCard"
        }

        class ReaderStateRequest(
            val transactionId: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReaderStateRequest"
        }

        class ReaderStateRequestAmount(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val details: Any?,
            val value6: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRequestAmount"
        }

        class ReaderStateRequestPin(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val details: PaymentFailure,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRequestPin"
        }

        class ReaderStateRequestPinRetry(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRequestPinRetry"
        }

        class ReaderStateRequestSignature(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val token: String,
            val details: Any?,
            val signature: Any?,
            val value8: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateRequestSignature"
        }

        /** The V1 reader after its first status: the reader state carries the battery it reported. */
        class ReaderStateReset(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration,
            override val state: CardReaderState,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateReset"
        }

        class ReaderStateResponseHandled(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val value3: Any?,
            val transactionConfig: PaymentRequest2,
            val response: MirivoResponse,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateResponseHandled"
        }

        object ReaderStateRestart : CalnoRaState() {
            override fun toString() = "ReaderStateRestart"
        }

        class ReaderStateRetry(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val cardData: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The transaction being retried goes online unless its session runs offline. */
            val isOnline: Boolean get() = !transaction.isOffline

            override fun toString() = "ReaderStateRetry"
        }

        class ReaderStateSearching(
            override val transaction: PaymentSession,
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            val emvData: Any?,
            val options: List<*>,
            val aid: Any?,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateSearching"
        }

        class ReaderStateSelectConfig(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val mode: AccessibilityModeType,
            val config5: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateSelectConfig"
        }

        class ReaderStateSendCommand(
            val failure: PaymentFailure,
            val reader: Any?,
            val command: CommandSpec.ListenerCallback,
            val callback: CommandSpec.ListenerCallback,
            override val transaction: PaymentSession,
            val options: List<*>,
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateSendCommand"
        }

        class ReaderStateSendData(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val cardData: PaymentFailure,
            val context: String,
            val emvData: Any?,
            val pinData: Any?,
            val amount: Any? = null,
            val installments: Any? = null,
            val emv: Any? = null,
            val responses: PaymentFailure? = null,
            val pinAttempts: Any? = null,
            val command: MirivoResponse? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The card the reader still waits for (the failure that made it ask again), and the card's payment details. */
            val awaitedCard: PaymentFailure get() = cardData
            val paymentInfo: Any? get() = emvData

            override fun toString() = "ReaderStateSendData"

            /** Touch V1 reads the card data as data and the EMV data as the attempt. */
            val data: PaymentFailure get() = cardData
            val attempt: Any? get() = emvData
        }

        class ReaderStateSent(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateSent"
        }

        class ReaderStateSign(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val signatureData: Any?,
            val context: String,
            val isCancelled: Boolean? = null,
            val cardData: PaymentFailure? = null,
            val attempt: Any? = null,
            val transactionConfig: PaymentRequest2? = null,
            val command: MirivoResponse? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateSign"

            /** Touch V1 reads the signature data as data, or as the amount it signs for. */
            val data: Any? get() = signatureData
            val amount: Any? get() = signatureData

            /** The state again with the attempt and the payment failure that ends it. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                data: Any?,
                context: String,
                attempt: Any?,
                payment: PaymentFailure?,
            ) : this(info, state, configuration, transaction, data, context, null, payment, attempt = attempt)

            /** Touch V1 asks for a signature with the payment request, the token and the command it sends. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                transactionConfig: PaymentRequest2?,
                token: String,
                command: MirivoResponse,
            ) : this(info, state, configuration, transaction, null, token, transactionConfig = transactionConfig, command = command)
        }

        class ReaderStateSignature(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession? = null,
            val reason: Any? = null,
            val message: String? = null,
        ) : CalnoRaState(), ReaderSlots {
            // The reader shows the state's message; V1 names it displayMessage.
            val displayMessage: String get() = message.orEmpty()

            override fun toString() = "ReaderStateSignature"
        }

        class ReaderStateStart(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateStart"
        }

        class ReaderStateStartAmount(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val paymentDetails: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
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
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val acknowledge: () -> Unit = {},
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateStartPayment"
        }

        object ReaderStateStop : CalnoRaState() {
            override fun toString() = "ReaderStateStop"
        }

        class ReaderStateStopped(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateStopped"
        }

        object ReaderStateTerminal : CalnoRaState() {
            override fun toString() = "ReaderStateTerminal"
        }

        class ReaderStateTimeout(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val details: Any? = null,
            val stopTimer: (() -> Unit)? = null,
            val onAcknowledged: (() -> Unit)? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTimeout"

            /** Stops the timer that put the reader in this state. */
            fun stopTimeout() {
                stopTimer?.invoke()
            }

            /** Tells the sender of the timed-out command that the reader answered it. */
            fun acknowledge() {
                onAcknowledged?.invoke()
            }
        }

        class ReaderStateTimeoutWithDetails(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val details: Any?,
            val value6: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTimeoutWithDetails"
        }

        class ReaderStateTransaction(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val items: List<*>,
            val value6: Boolean,
            val value7: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransaction"
        }

        class ReaderStateTransactionConfig(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val options: List<*>,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionConfig"
        }

        class ReaderStateTransactionCreated(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionCreated"
        }

        class ReaderStateTransactionFailed(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value4: Any?,
            val failure: PaymentFailure,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionFailed"
        }

        class ReaderStateTransactionProcessing(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionProcessing"
        }

        class ReaderStateTransactionReady(
            val info: CardReaderInfo,
            val state: CardReaderState,
            val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateTransactionReady"
        }

        class ReaderStateTransactionRunning(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val request: Any?,
            val value5: List<Any?>,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionRunning"
        }

        class ReaderStateTransactionUpdated(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionUpdated"
        }

        class ReaderStateUnhandled : CalnoRaState() {
            override fun toString() = "ReaderStateUnhandled"
        }

        object ReaderStateUnknown : CalnoRaState() {
            override fun toString() = "ReaderStateUnknown"
        }

        class ReaderStateUpdateInstalling(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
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
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val timeout: Any?,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateUpdateTimedOut"
        }

        class ReaderStateUpdating(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateUpdating"
        }

        /** Waiting for the card; entered from the start state, which holds no transaction yet (null then). */
        class ReaderStateWaitCard(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transaction: PaymentSession? = null,
            val outcome: PaymentRequest2? = null,
            val prompt: Any? = null,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "ReaderStateWaitCard"
        }

        class ReaderStateWaitingApproval(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateWaitingApproval"
        }

        class ReaderStateWaitingOnline(
            val isFinal: Boolean,
            val info: CardReaderInfo,
            val status: CardReaderState,
            val settings: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "ReaderStateWaitingOnline"
        }

        class ReadingState(
            val id: UUID,
            val error: Any?,
        ) : CalnoRaState() {
            override fun toString() = "ReadingState"
        }

        class RefundStartState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
            val verification: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "RefundStartState"
        }

        class RefundState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
            val verification: Any?,
            val signature: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "RefundState"
        }

        object ResetState : CalnoRaState() {
            override fun toString() = "ResetState"
        }

        class ResponseReceivedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reply: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ResponseReceivedState"
        }

        class ResultState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val readerId: String,
            val session: Any?,
            val transactionConfig: PaymentRequest2,
            val extra: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ResultState"
        }

        /**
         * A configuration batch the backend gave the reader ([expected], under the backend's [context]): the
         * configurator sends its commands one at a time, and the reader's answers gather in [results].
         */
        class ResultsAccumulatorState(
            val id: CardReaderInfo,
            val request: ReaderConfigurator.Request2,
            val expected: List<CommandSpec>,
            override val results: List<ByteArray>,
            override val context: String,
        ) : CalnoRaState(), ConfigurationSuccess {
            override val info: CardReaderInfo get() = id
            override val commands: List<*> get() = expected

            override fun toString() = "ResultsAccumulatorState"
        }

        class ResultsState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            @get:JvmName("itemList") val items: List<*>,
            @get:JvmName("resultList") val results: List<Any?>,
        ) : CalnoRaState(), ReaderSlots, ReaderResultEvent.ResultsEvent, TransactionState {
            /** The command batch the results answer. */
            val request: List<*> get() = items

            /** The descriptor fetcher reads the batch and the results gathered so far. */
            override fun getItems(): List<*> = items
            override fun getResults(): List<*> = results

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
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "RetryState"
        }

        class SelectAccountState(
            val readerInfo: CardReaderInfo,
            val readerStatus: CardReaderState,
            val readerConfig: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "SelectAccountState"
        }

        class SelectAppState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val applications: Int,
            val records: Any?,
            val context: String,
            val cardApps: Any? = null,
            val pinAttempts: Any? = null,
            val transactionConfig: PaymentRequest2? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The card's application records, as the V1 reader reads them. */
            val cardData: Any? get() = records
            val paymentInfo: Any? get() = records

            override fun toString() = "SelectAppState"
        }

        class SelectMethodState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val value3: Any?,
            val cardApps: Any?,
            val value5: Any?,
            val value6: Any?,
            val context: String,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "SelectMethodState"
        }

        class SendDataPresenceCheckState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val cardData: PaymentFailure,
            val context: String,
            val emvData: Any?,
            val pinData: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "SendDataPresenceCheckState"
        }

        class SendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val scope: Any?,
            val readerId: String,
            val value6: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "SendingState"
        }

        object ShutdownRequestedState : CalnoRaState() {
            override fun toString() = "ShutdownRequestedState"
        }

        object ShutdownState : CalnoRaState() {
            override fun toString() = "ShutdownState"
        }

        class SignatureCollectedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val request: Any?,
            val card: Any?,
            val signature: Any?,
            val value8: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "SignatureCollectedState"
        }

        class SignatureWaitState(
            val id: UUID,
            val sequence: Any?,
            val attempt: Any?,
        ) : CalnoRaState() {
            override fun toString() = "SignatureWaitState"
        }

        class StartingState(
            val readerId: String,
            val callback: CommandSpec.ListenerCallback,
            val listener: Any?,
            override val transaction: PaymentSession,
            val settings: ReaderConfiguration,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), TransactionState {
            override fun toString() = "StartingState"
        }

        class StateSendAid(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
            val message: String,
            val sentAid: Any? = null,
            val payload: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            // The reader shows the state's message; V1 names it displayMessage.
            val displayMessage: String get() = message.orEmpty()

            /** The V1 reader retries sending the AID while the transaction has not reached its final state. */
            val retryable: Boolean get() = !transaction.isFinal
            val id: UUID get() = transaction.id

            /** The card data a retry or PIN request carries on; the V1 reader reads the card under this name. */
            val cardData: Any? get() = card

            override fun toString() = "StateSendAid"
        }

        class StateSendReceipt(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val emvData: Any?,
            val options: List<*>,
            val aid: Any?,
            val payment: PaymentFailure,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "StateSendReceipt"

            val reason: PaymentFailure get() = payment
        }

        class StatusFailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "StatusFailedState"
        }

        object StopRequested : CalnoRaState() {
            override fun toString() = "StopRequested"
        }

        class Stopped(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Any?,
            val details: Any?,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "Stopped"
        }

        class StoppedByReader(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val reason: Any?,
            val details: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "StoppedByReader"
        }

        class Stopping(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val reader: Any?,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val reason: Any?,
            val details: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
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
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState.Pending {
            override fun toString() = "TransactionAbortedState"
        }

        /**
         * The V1 reader's transaction while its authorization is settled: a cancel leaves it as it is
         * and the reader's next response makes it active.
         */
        class TransactionConfigurationState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionConfigurationState"
        }

        class TransactionActiveState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val value5: Any?,
            val value6: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionActiveState"
        }

        class TransactionApprovedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val card: Any?,
            val verification: Any?,
            val signature: Any?,
            val value8: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionApprovedState"
        }

        class TransactionAuthorizingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val response: MirivoResponse,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionAuthorizingState"
        }

        class TransactionBatchState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionBatchState"
        }

        class TransactionCompletingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val token: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionCompletingState"
        }

        class TransactionConfigState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value4: Int,
            val value5: Any?,
            val value6: Any? = null,
            /** The step's id, sequence and attempt and the payment request, which V1 carries on once the payment is validated. */
            val id: UUID? = null,
            val sequence: Any? = null,
            val attempt: Any? = null,
            val transactionConfig: PaymentRequest2? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionConfigState"

            /** The amount the payment is configured with. */
            val finalAmount: Int get() = value4
        }

        class TransactionEndingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val token: String,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionEndingState"
        }

        object TransactionFinalState : CalnoRaState() {
            override fun toString() = "TransactionFinalState"
        }

        class TransactionFinishedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2?,
            val token: String?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionFinishedState"
        }

        class TransactionPendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionPendingState"
        }

        class TransactionStartedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState.Started {
            override fun toString() = "TransactionStartedState"
        }

        class TransactionStartingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val id: UUID,
            val readerId: String,
            val address: RemoteDevice,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionStartingState"
        }

        object TransactionStepState : CalnoRaState() {
            override fun toString() = "TransactionStepState"
        }

        class TransactionUpdateState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val cardDetails: Any?,
            val prompt: Any?,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "TransactionUpdateState"
        }

        class UpdateCheckState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, ReaderEvent.Connected {
            override fun toString() = "UpdateCheckState"
        }

        /** The reader is taking a software update; [state] carries the update's progress in first. */
        class UpdateState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, ReaderEvent.Session {
            override fun toString() = "UpdateState"
        }

        class UpdateFailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val failure: UpdateReaderError,
        ) : CalnoRaState(), ReaderSlots {
            override fun toString() = "UpdateFailedState"
        }

        class UpdatePendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val failure: UpdateReaderError?,
        ) : CalnoRaState(), ReaderSlots {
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

        class ValidatedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ValidatedState"
        }

        class ValidationPendingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ValidationPendingState"
        }

        class ValidationResultState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val validation: Any?,
            val items: List<*>,
            val value6: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ValidationResultState"
        }

        class ValidationState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ValidationState"
        }

        class ValidationWaitState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val pin: Boolean,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            override fun toString() = "ValidationWaitState"
        }

        class VerifyState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val message: TransactionPaymentMessagesManager.MessageType,
            val options: Any? = null,
            val context: String,
            val id: UUID? = null,
            val sequence: Any? = null,
            val attempt: Any? = null,
            val reader: Any? = null,
            val command: CommandSpec.ListenerCallback? = null,
            val callback: CommandSpec.ListenerCallback? = null,
            val cvm: Any? = null,
            val records: Any? = null,
            val transactionConfig: PaymentRequest2? = null,
            val pinAttempts: Any? = null,
        ) : CalnoRaState(), ReaderSlots, TransactionState {
            /** The V1 reader reads the card's details kept beside the message under these names. */
            val details: Any? get() = options
            val scope: Any? get() = options
            val paymentInfo: Any? get() = options
            val cardData: Any? get() = options

            override fun toString() = "VerifyState"

            /** Touch V1 rebuilds the state naming the message verification and the options amount. */
            val verification: TransactionPaymentMessagesManager.MessageType get() = message
            val amount: Any? get() = options

            /** Touch V1 keeps the payment request in a verify step. */
            constructor(
                info: CardReaderInfo,
                state: CardReaderState,
                configuration: ReaderConfiguration,
                transaction: PaymentSession,
                message: TransactionPaymentMessagesManager.MessageType,
                transactionConfig: PaymentRequest2?,
                context: String,
            ) : this(info, state, configuration, transaction, message, null, context, transactionConfig = transactionConfig)
        }

        object Waiting : CalnoRaState() {
            override fun toString() = "Waiting"
        }

        /** A software update's next block is about to go (the update's progress in [state]'s first). */
        class WaitingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaState(), ReaderSlots, ReaderEvent.Connected, status.UpdateEvent.IdleEvent {
            override fun toString() = "WaitingState"
        }

        /** A command timed out while the reader showed an error: the transaction is being stopped. */
        object StopTransaction : CalnoRaState() {
            override fun toString() = "StopTransaction"
        }

        /** The transaction was stopped and the link is up again. */
        object TransactionStopped : CalnoRaState() {
            override fun toString() = "TransactionStopped"
        }
    }

    /**
     * The Touch V1 reader's transaction steps as its reducer builds them: each holds the reader's
     * description, its state, its configuration and the transaction, plus what the step adds.
     */
    sealed class ReaderState : ReaderEvent {

        /**
         * How many times the step's command has gone to the reader again for want of a reply; a reply
         * from the reader clears it ([resetRetry]).
         */
        var retryCount: Int = 0

        fun resetRetry() {
            retryCount = 0
        }

        class CancelState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val responses: List<*>,
            val context: String,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "CancelState"
        }

        class EnterPinState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value: Any?,
            val responses: List<*>,
            val context: String,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "EnterPinState"
        }

        class FailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val failure: PaymentFailure,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "FailedState"
        }

        /** The Touch V1 reader starts here and falls back here when its link is lost: closed until it is told to connect. */
        class IdleState : ReaderState(), ReaderEvent.ClosedState {
            override val reason: ReaderConnectionEvent get() = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE

            override fun toString() = "IdleState"
        }

        class PendingOnlineState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val commands: List<*>,
            val results: List<*>,
            val pendingResponses: List<*>,
            val paymentDetails: PaymentDetails?,
            val authorizationResult: Any?,
            val value10: Any?,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "PendingOnlineState"
        }

        class PinRequestedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val responses: List<*> = emptyList<Any?>(),
            val context: String,
            val command: MirivoResponse,
            val pinAttempts: Any? = null,
            val cardApps: Any? = null,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "PinRequestedState"
        }

        class ReaderStateAwaitingResult(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val isRetry: Boolean,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateAwaitingResult"
        }

        class ReaderStateCardPresent(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateCardPresent"
        }

        class ReaderStateCardPresentAlt(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : ReaderState(), ReaderSlots {
            override fun toString() = "ReaderStateCardPresentAlt"
        }

        class ReaderStateCompleted(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val approval: PaymentDetails,
            val isRetry: Boolean,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateCompleted"
        }

        class ReaderStateEmitAlt(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val failure: PaymentFailure,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateEmitAlt"
        }

        class ReaderStateEmvRead(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val message: String,
            override val transaction: PaymentSession,
            val failure: PaymentFailure? = null,
            val method: PaymentMethod = PaymentMethod.Chip,
            val error: Any? = null,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateEmvRead"
        }

        class ReaderStateFinish(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val commands: List<*>,
            val results: List<*>,
            val pendingResponses: List<*>,
            val listener: Any?,
            val paymentDetails: PaymentDetails?,
            val authorizationResult: Any?,
            val value11: Any?,
            val request: CommandSpec.ListenerCallback? = null,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateFinish"
        }

        class ReaderStateLed(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value4: Any?,
            val responses: List<*>,
            val context: String,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateLed"
        }

        class ReaderStateLedOff(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value4: Any?,
            val transactionConfig: PaymentRequest2,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateLedOff"
        }

        class ReaderStatePinEntry(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : ReaderState(), ReaderSlots {
            override fun toString() = "ReaderStatePinEntry"
        }

        class ReaderStateReadCard(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val token: String,
        ) : ReaderState(), ReaderSlots {
            override fun toString() = "ReaderStateReadCard"

            /** The text the reader shows while it reads the card. */
            val message: String get() = token
        }

        class ReaderStateReadPin(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val amount: String = "",
        ) : ReaderState(), ReaderSlots {
            override fun toString() = "ReaderStateReadPin"

            /** The amount the reader shows while the PIN is entered. */
            val message: String get() = amount
        }

        class ReaderStateTransaction(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value: Any?,
            val transactionConfig: PaymentRequest2,
            val value6: Any?,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransaction"
        }

        class ReaderStateTransactionAlt(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value: Any?,
            val transactionConfig: PaymentRequest2,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionAlt"
        }

        class ReaderStateTransactionStart(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val value5: Any?,
            val isSelectFallback: Boolean?,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ReaderStateTransactionStart"
        }

        class SelectAppState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val value: Any?,
            val responses: List<*>,
            val context: String,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "SelectAppState"
        }

        /** The reader is reset after its info was read: the battery level from the info is kept. */
        class ReaderStateReset(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration,
            override val state: CardReaderState,
        ) : ReaderState(), ReaderSlots {
            override fun toString() = "ReaderStateReset"
        }

        /** The cardholder confirmed on the reader what a signature step asked for. */
        class ConfirmedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: PaymentRequest2,
            val confirmation: Any?,
        ) : ReaderState(), ReaderSlots, TransactionState {
            override fun toString() = "ConfirmedState"
        }
    }

    /**
     * What a reader state built around a payment carries first: the reader's description, its
     * state and its configuration. The readers' reducers read these under more than one name (the
     * reader info, the reader status, the reader settings); those names read the same values.
     */
    interface ReaderSlots {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration

        val readerInfo: CardReaderInfo get() = info
        val deviceInfo: CardReaderInfo get() = info
        val readerState: CardReaderState get() = state
        val readerStatus: CardReaderState get() = state
        val cardReaderState: CardReaderState get() = state
        val cardState: CardReaderState get() = state
        val status: CardReaderState get() = state
        val connection: CardReaderState get() = state
        val settings: ReaderConfiguration get() = configuration
        val readerConfig: ReaderConfiguration get() = configuration
        val config: ReaderConfiguration get() = configuration
    }
}
