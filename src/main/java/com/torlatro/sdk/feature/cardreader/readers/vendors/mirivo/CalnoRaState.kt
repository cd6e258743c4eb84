/*
 * Declares the event types this card reader's protocol code reports: wake and sleep, connection
 * and pairing, configuration, software update, and each step of a payment through PIN entry,
 * authorization, gratuity, installments, signature, card removal, messages and cancellation.
 * Classes declare only read-only properties. Apart from toString labels, their only logic is a few
 * constant values, such as the reason of some failure states and offlineResult getters that return
 * null. Every payment state carries info, state, configuration and transaction, and later ones add
 * transactionConfig and transactionDetails, so each event holds its own context. Handlers sort
 * events by class or by shared interfaces such as ReaderEvent, TransactionState, AuthState,
 * GratuityState and UpdateEvent.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader2.AuthorizationResult
import app.cardreader2.OfflineResult
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.payment.AuthState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CardPresentState
import com.torlatro.sdk.feature.cardreader.payment.CardRemoved
import com.torlatro.sdk.feature.cardreader.payment.CardStatusPending
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure as Failure
import com.torlatro.sdk.feature.cardreader.payment.TippingLimit as GratuityError
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.GratuityState
import com.torlatro.sdk.feature.cardreader.payment.PaymentEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardMessageShown
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardWithTipShown
import com.torlatro.sdk.feature.cardreader.payment.SignatureState
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionMessageState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationChanged
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationFailure
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationResponse
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationSuccess
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateState
import communication.ConfigSource
import tipping.GratuityStyle as Gratuity
import app.cardreader.storage.ChannelEncryption
import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand
import app.cardreader.ReaderConnectionEvent
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import readerflow.CanceledByReader
import readerflow.ConfirmedByReader
import readerflow.DescriptorFetch
import status.OperationState
import status.UpdateEvent
import tipping.GratuityValue
import terminal.ReaderFeatures
import terminal.TerminalConfig
import com.torlatro.sdk.feature.cardreader.payment.TippingLimit as TippingError
import transaction.ApprovedMessageDisplay
import transaction.ApprovedMessageShown
import transaction.CanceledMessageShown
import transaction.InitializationFailure
import transaction.InitializedTransaction
import transaction.InstallmentChoice
import app.payment.cardreader.InstallmentOption
import transaction.InstallmentWaiting
import transaction.PaymentAppSelection
import app.payment.cardreader.PaymentSession
import signature.Signature
import transaction.SignatureRequest
import transaction.ThankYouMessageShown
import transaction.TransactionData
import transaction.TransactionDetails
import transaction.ValidatedTransaction
import transaction.ValidatingTransaction

/**
 * The set of states returned in events by the Mirivo protocol implementation.
 */
interface CalnoRaState : ReaderStateSource {

    /**
     * Sealed root of this reader's states. Several classes nested below do not extend it:
     * ConfigurationFailingState, ConfigurationFailedState, the FetchUpdateDescriptors states, the
     * Fetching...Stats states, and the gratuity and installment states. A when over
     * CalnoRaStateBase never sees those, so code that handles them has to match on their own
     * types or interfaces.
     */
    sealed class CalnoRaStateBase : ReaderEvent {
        /**
         * A singleton, so every use is the same instance and both == and is checks work. The other
         * objects below follow the same pattern.
         */
        object InitialState : CalnoRaStateBase(), ReaderEvent.Initial {
            /**
             * Labels are plain names without the State suffix; for example, InitialState prints
             * Initial.
             */
            override fun toString(): String = "Initial"
        }

        /**
         * DeepSleepState and FallingInSleepState are the two ReaderEvent.Asleep types here, so
         * code matching on that interface treats them alike.
         */
        object DeepSleepState : CalnoRaStateBase(), ReaderEvent.Asleep {
            override fun toString(): String = "DeepSleep"
        }

        /**
         * A plain class over a ByteArray, so equality is by identity and not by array content. The
         * property holds the same array reference that was passed in, so writes the caller makes
         * to that array later show through bytes.
         */
        class SleepingState(val bytes: ByteArray) : CalnoRaStateBase(), ReaderEvent.Sleep {
            override fun toString(): String = "Sleeping"
        }

        /**
         * WakingUpState and AwaitingAwakeState both implement ReaderEvent.Wake; only their class
         * tells them apart.
         */
        class WakingUpState(val bytes: ByteArray) : CalnoRaStateBase(), ReaderEvent.Wake {
            override fun toString(): String = "WakingUp"
        }

        /**
         * One of twelve ReaderEvent.Connecting types in this file, alongside the pairing, nonce,
         * key and check-value states further down, so a Connecting branch alone cannot tell which
         * handshake step was reached.
         */
        object UnauthorizedState : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "Unauthorized"
        }

        /**
         * InvalidKeyState and InvalidState are the two ReaderEvent.Invalid types, and a handler on
         * that interface receives both.
         */
        object InvalidKeyState : CalnoRaStateBase(), ReaderEvent.Invalid {
            override fun toString(): String = "InvalidKey"
        }

        /**
         * Unlike ConfiguredState, it holds neither a CardReaderState nor a ReaderConfiguration,
         * only the reader info.
         */
        class NotConfiguredState(override val info: CardReaderInfo) : CalnoRaStateBase(), ReaderEvent.NotConfigured {
            override fun toString(): String = "NotConfigured"
        }

        // --- Configuration

        class ConfigurationResultState(
            override val info: CardReaderInfo,
            override val request: ReaderConfigurator.Request2,
            override val results: List<*>,
            override val context: String,
        ) : CalnoRaStateBase(), ConfigurationResponse {
            /**
             * results is a star-projected List, so its elements read as Any? and handlers must
             * type-check them. The request it answers and the context string travel with it.
             */
            override fun toString(): String = "ConfigurationResult"
        }

        /**
         * settings is a Map<*, *>, so its keys and values read as Any?. storeAndForward defaults
         * to NotSupported, so a caller that omits it reports no support rather than leaving the
         * value open.
         */
        class ConfigurationCommunicationFinishedState(
            override val info: CardReaderInfo,
            override val settings: Map<*, *>,
            override val softwareUpdate: ReaderSoftwareUpdate,
            override val pinByPass: PinByPassSupported,
            override val storeAndForward: StoreAndForwardSupported = StoreAndForwardSupported.NotSupported,
        ) : CalnoRaStateBase(), ConfigSource {
            override fun toString(): String = "ConfigurationCommunicationFinished"
        }

        /**
         * context and request are plain vals, so ReaderEvent.Configuring declares neither of them,
         * and code holding that interface has to cast to this class to read them.
         */
        class ConfigurationStartingState(
            override val info: CardReaderInfo,
            val context: String,
            val request: ReaderConfigurator.Request2
        ) : CalnoRaStateBase(), ReaderEvent.Configuring {
            override fun toString(): String = "ConfigurationStarting"
        }

        /**
         * Implementing ConfigurationChanged supplies info and request, and the state adds nothing
         * else.
         */
        class ConfigurationStartedState(
            override val info: CardReaderInfo,
            override val request: ReaderConfigurator.Request2
        ) : CalnoRaStateBase(), ConfigurationChanged {
            override fun toString(): String = "ConfigurationStarted"
        }

        /**
         * request is a plain val, while commands, results and context override
         * ConfigurationSuccess members. Code holding a ConfigurationSuccess therefore reaches the
         * request only after casting to this class.
         */
        class ConfigurationBatchState(
            override val info: CardReaderInfo,
            val request: ReaderConfigurator.Request2,
            override val commands: List<*>,
            override val results: List<*>,
            override val context: String,
        ) : CalnoRaStateBase(), ConfigurationSuccess {
            override fun toString(): String = "ConfigurationBatch"
        }

        /**
         * Not a CalnoRaStateBase subtype; it is matched as ReaderEvent.Configuring or by its
         * own class. toString adds error.name in parentheses.
         */
        class ConfigurationFailingState(
            override val info: CardReaderInfo,
            val error: ReaderConfigurator.Error,
            val context: String
        ) : ReaderEvent.Configuring {
            override fun toString(): String = "ConfigurationFailing(${error.name})"
        }

        /**
         * Not a CalnoRaStateBase subtype; it is matched through ConfigurationFailure.
         * toString adds error.name in parentheses.
         */
        class ConfigurationFailedState(
            override val info: CardReaderInfo,
            override val error: ReaderConfigurator.Error
        ) : ConfigurationFailure {
            override fun toString(): String = "ConfigurationFailed(${error.name})"
        }

        /**
         * Not a CalnoRaStateBase subtype; it is matched through UpdateState.ResetUpdateState.
         */
        class FetchUpdateDescriptorsBatchState(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration,
            override val commands: List<*>,
            override val results: List<*>,
            override val context: String
        ) : UpdateState.ResetUpdateState {
            /**
             * Carries a ReaderConfiguration but no CardReaderState, unlike the update states that
             * extend the base class. None of its commands, results or context has a default.
             */
            override fun toString(): String = "FetchUpdateDescriptorsBatch"
        }

        /**
         * Not a CalnoRaStateBase subtype; it is matched through
         * UpdateState.SoftwareUpdateState.
         */
        class FetchUpdateDescriptorsState(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration
        ) : UpdateState.SoftwareUpdateState {
            override fun toString(): String = "FetchUpdateDescriptors"
        }

        /**
         * Not a CalnoRaStateBase subtype; it is reported as ReaderEvent.Configuring, the same
         * as FetchingCardPresenceStatsState.
         */
        class FetchingBatteryStatsState(
            override val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val state: CardReaderState
        ) : ReaderEvent.Configuring {
            /**
             * configuration and state are plain vals, so ReaderEvent.Configuring does not declare
             * them, and a handler must cast to reach them.
             */
            override fun toString(): String = "FetchingBatteryStats"
        }

        /**
         * Not a CalnoRaStateBase subtype; it is reported as ReaderEvent.Configuring, the same
         * as FetchingBatteryStatsState.
         */
        class FetchingCardPresenceStatsState(
            override val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val state: CardReaderState
        ) : ReaderEvent.Configuring {
            override fun toString(): String = "FetchingCardPresenceStats"
        }

        /**
         * state and configuration both override ReaderEvent.Configured members, so any Configured
         * event exposes them without a cast.
         */
        class ConfiguredState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration
        ) : CalnoRaStateBase(), ReaderEvent.Configured {
            override fun toString(): String = "Configured"
        }

        /**
         * SwitchingToReadyState and ReadyState are both ReaderEvent.Ready, but only ReadyState is
         * also a TransactionState.ReadyState. Here configuration and transactionId are plain vals,
         * and prompt is private and defaults to null.
         */
        class SwitchingToReadyState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transactionId: String,
            private val prompt: ReaderPrompt? = null,
        ) : CalnoRaStateBase(), ReaderEvent.Ready {
            override fun toString(): String = "SwitchingToReady"
        }

        /**
         * Also a TransactionState.ReadyState, as are WaitingForAmountState and four update states:
         * UpdateStarted, UpdateBatch, UpdateFailed and UpdateBatching. A branch on that interface
         * catches all six, so more specific branches must come before it.
         */
        class ReadyState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            val configuration: ReaderConfiguration
        ) : CalnoRaStateBase(), ReaderEvent.Ready, TransactionState.ReadyState {
            override fun toString(): String = "Ready"
        }

        /**
         * Mirrors SwitchingToReadyState field for field, but reports ReaderEvent.WaitingForAmount.
         */
        class SwitchingToWaitingForAmountState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            val configuration: ReaderConfiguration,
            val transactionId: String,
            private val prompt: ReaderPrompt? = null,
        ) : CalnoRaStateBase(), ReaderEvent.WaitingForAmount {
            override fun toString(): String = "SwitchingToWaitingForAmount"
        }

        /**
         * Has the same fields as ReadyState. It differs only in reporting
         * ReaderEvent.WaitingForAmount alongside TransactionState.ReadyState.
         */
        class WaitingForAmountState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            val configuration: ReaderConfiguration
        ) : CalnoRaStateBase(), ReaderEvent.WaitingForAmount, TransactionState.ReadyState {
            override fun toString(): String = "WaitingForAmount"
        }

        /**
         * The only ReaderEvent.Updating type in this file. Unlike the other two Switching states,
         * its configuration overrides an interface member, so Updating handlers can read it
         * directly.
         */
        class SwitchingToUpdatingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val transactionId: String,
            private val prompt: ReaderPrompt? = null,
        ) : CalnoRaStateBase(), ReaderEvent.Updating {
            override fun toString(): String = "SwitchingToUpdating"
        }

        // --- update
        class UpdateStartedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaStateBase(), UpdateEvent.IdleEvent, TransactionState.ReadyState {
            /**
             * toString adds state.summary() in square brackets, so the label changes with the
             * reader state. UpdateBatch, UpdateFailed and UpdateBatching do the same, while the
             * other update states print a constant label.
             */
            override fun toString(): String = "UpdateStarted [${state.summary()}]"
        }

        /**
         * Has the same fields as UpdateStartedState. UpdateStarted, UpdateBatch and UpdateBatching
         * are the three UpdateEvent.IdleEvent types here.
         */
        class UpdateBatchState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
        ) : CalnoRaStateBase(), UpdateEvent.IdleEvent, TransactionState.ReadyState {
            override fun toString(): String = "UpdateBatch [${state.summary()}]"
        }

        /**
         * UpdateApplying, UpdateReconnecting and UpdateRebooting are the UpdateEvent.ReadyEvent
         * types here, and none of them is a TransactionState.ReadyState.
         */
        class UpdateApplyingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration
        ) : CalnoRaStateBase(), UpdateEvent.ReadyEvent {
            override fun toString(): String = "UpdateApplying"
        }

        class UpdateReconnectingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration
        ) : CalnoRaStateBase(), UpdateEvent.ReadyEvent {
            override fun toString(): String = "UpdateReconnecting"
        }

        /**
         * The only UpdateEvent.FailedEvent here. It still counts as a TransactionState.ReadyState,
         * so a ReadyState branch placed ahead of a failure branch would catch it first.
         */
        class UpdateFailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val error: OperationState
        ) : CalnoRaStateBase(), UpdateEvent.FailedEvent, TransactionState.ReadyState {
            override fun toString(): String = "UpdateFailed [${state.summary()}]"
        }

        /**
         * command is a plain val, so UpdateEvent.ReadyEvent does not declare it, and handlers must
         * cast to this class to read the CommandSpec.
         */
        class UpdateRebootingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val command: CommandSpec
        ) : CalnoRaStateBase(), UpdateEvent.ReadyEvent {
            override fun toString(): String = "UpdateRebooting"
        }

        /**
         * The explicit constructor keyword changes nothing. transaction defaults to null, so this
         * state may arrive without a PaymentSession, and readers must null-check it.
         */
        class UpdateBatchingState constructor(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            val command: CommandSpec,
            val transaction: PaymentSession? = null,
        ) : CalnoRaStateBase(), UpdateEvent.IdleEvent, TransactionState.ReadyState {
            override fun toString(): String = "UpdateBatching [${state.summary()}]"
        }

        // --- payment

        class TransactionStartedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession
        ) : CalnoRaStateBase(), TransactionState.Started, CalnoRa.ReaderSlots {
            /**
             * Every payment state from here through TransactionCanceledState carries info, state,
             * configuration and transaction. This one is also a CalnoRa.ReaderSlots, as are eight
             * later states: the accessibility stop, the installment message, the approved and
             * thank-you message, and the completed, canceling, no-UI canceling and canceled
             * states.
             */
            override fun toString(): String = "TransactionStarted"
        }

        /**
         * Holds accessibilityMode and accessibilityOptions as plain vals and is typed only as
         * plain TransactionState. SelectingAccessibilityModeState exposes the same two values
         * through TransactionState.AccessibilityState overrides.
         */
        class TransactionStoppingToSelectAccessibilityModeState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val accessibilityMode: AccessibilityModeType,
            val accessibilityOptions: List<*>,
        ) : CalnoRaStateBase(), TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "TransactionStoppingToSelectAccessibilityMode"
        }

        class SelectingAccessibilityModeState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val accessibilityMode: AccessibilityModeType,
            override val accessibilityOptions: List<*>,
        ) : CalnoRaStateBase(), TransactionState.AccessibilityState {
            override fun toString(): String = "SelectingAccessibilityMode"
        }

        /**
         * Not a CalnoRaStateBase subtype, nor are the installment, final-amount and gratuity
         * states that follow; they are matched through their own interfaces. terminalConfig is
         * null unless the caller gives one.
         */
        class WaitingForGratuityState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
            val response: MirivoResponse,
            override val terminalConfig: TerminalConfig? = null,
        ) : GratuityState.Waiting {
            /**
             * gratuity, retryCount and isSigned appear in this same shape in eight of the ten
             * gratuity-related states below. response is a plain val and not part of
             * GratuityState.Waiting.
             */
            override fun toString(): String = "WaitingForGratuity"
        }

        /**
         * Besides the installment options, it holds transactionId, a required Failure reason and
         * an optional prompt. It is not an InstallmentWaiting, so code matching that interface
         * skips it.
         */
        class ShowingWaitingForInstallmentMessageState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val options: List<*>,
            val transactionId: String,
            val reason: Failure,
            val prompt: ReaderPrompt? = null,
        ) : TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "ShowingWaitingForInstallmentMessage"
        }

        /**
         * options overrides an InstallmentWaiting member, so it is visible through the interface.
         * Its elements are untyped, being a List<*>.
         */
        class WaitingForInstallmentState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val options: List<*>,
        ) : InstallmentWaiting {
            override fun toString(): String = "WaitingForInstallment"
        }

        /**
         * Holds the single InstallmentOption chosen and exposes it through InstallmentChoice.
         */
        class InstallmentSelectedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val installment: InstallmentOption
        ) : InstallmentChoice {
            override fun toString(): String = "InstallmentSelected"
        }

        /**
         * Carries only the four common fields and no amount field of its own.
         */
        class HasFinalAmountState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
        ) : TransactionState.FinalAmount {
            override fun toString(): String = "HasFinalAmount"
        }

        /**
         * error uses the alias TippingError, and ShowingGratuityErrorMessageState uses
         * GratuityError, but both aliases name the same imported TippingLimit type, so an error
         * value passes between these states unchanged. readerFeatures is required here and appears
         * in no other state in this file.
         */
        class TippingAmountErrorReceivedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
            val response: MirivoResponse,
            override val error: TippingError,
            override val readerFeatures: ReaderFeatures,
        ) : GratuityState.AmountErrorReceived {
            override fun toString(): String = "TippingAmountErrorReceived"
        }

        /**
         * reason is private, so code holding a GratuityState.CancelRequested cannot read it.
         * CancelingGratuityState, next, exposes its reason as a public val.
         */
        class CancelGratuityRequestedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
            private val reason: Failure,
        ) : GratuityState.CancelRequested {
            override fun toString(): String = "CancelGratuityRequested"
        }

        /**
         * Typed only as plain GratuityState, so it matches no narrower gratuity interface.
         */
        class CancelingGratuityState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
            val reason: Failure,
        ) : GratuityState {
            override fun toString(): String = "CancelingGratuity"
        }

        /**
         * time is a Long and status a GratuityManager.GratuityStatus, and both are required.
         * gratuityValue defaults to null, so handlers must allow for a provided state that carries
         * no value.
         */
        class GratuityProvidedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
            override val time: Long,
            override val status: GratuityManager.GratuityStatus,
            override val gratuityValue: GratuityValue? = null,
        ) : GratuityState.Provided {
            override fun toString(): String = "GratuityProvided"
        }

        /**
         * Implements TransactionState.GratuityFlow.TypeNotSupported but not GratuityState, so a
         * branch on GratuityState misses it.
         */
        class GratuityTypeNotSupportedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
        ) : TransactionState.GratuityFlow.TypeNotSupported {
            override fun toString(): String = "GratuityTypeNotSupported"
        }

        /**
         * Implements both GratuityState and TransactionState.GratuityFlow.ErrorMessage, so it
         * matches either branch, and branch order decides which one handles it. text is required,
         * while reason and prompt default to null.
         */
        class ShowingGratuityErrorMessageState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
            override val error: GratuityError,
            val text: String,
            val reason: Failure? = null,
            val prompt: ReaderPrompt? = null,
        ) : GratuityState, TransactionState.GratuityFlow.ErrorMessage {
            override fun toString(): String = "ShowingGratuityErrorMessage"
        }

        /**
         * Has the same shape as ShowingGratuityErrorMessageState plus a response. Here text,
         * reason and prompt are private, so of the extra fields only error and response can be
         * read from outside.
         */
        class ShowingTippingAmountErrorState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val gratuity: Gratuity,
            override val retryCount: Int,
            override val isSigned: Boolean,
            override val error: GratuityError,
            private val text: String,
            private val reason: Failure? = null,
            val response: MirivoResponse,
            private val prompt: ReaderPrompt? = null,
        ) : GratuityState, TransactionState.GratuityFlow.TippingAmountError {
            override fun toString(): String = "ShowingTippingAmountError"
        }

        /**
         * Keeps gratuity private and exposes only error through GratuityState.ErrorMessageShown.
         */
        class GratuityErrorMessageShownState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            private val gratuity: Gratuity,
            override val error: GratuityError,
        ) : GratuityState.ErrorMessageShown {
            /**
             * The when has no else branch, so it compiles only while TooLow and TooHigh are the
             * only direct subtypes of the aliased TippingLimit, and adding a subtype forces a new
             * branch here. A TooHigh error yields GratuityErrorMessageShown[TooHigh].
             */
            override fun toString(): String {
                val kind = when (error) {
                    is GratuityError.TooLow -> "TooLow"
                    is GratuityError.TooHigh -> "TooHigh"
                }
                return "GratuityErrorMessageShown[$kind]"
            }
        }

        /**
         * gratuityValue is private and optional, so apart from the four common fields this class
         * exposes no gratuity value.
         */
        class HasGratuityValueState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            private val gratuityValue: GratuityValue? = null,
        ) : GratuityState.HasValue {
            override fun toString(): String = "HasGratuityValue"
        }

        /**
         * commands and results override DescriptorFetch.Batch members and, like the other lists
         * here, are List<*>.
         */
        class FetchDescriptorsBatchState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val commands: List<*>,
            override val results: List<*>,
        ) : CalnoRaStateBase(), DescriptorFetch.Batch {
            override fun toString(): String = "FetchDescriptorsBatch"
        }

        /**
         * Instead of commands and results, it carries a required Failure reason.
         */
        class FetchDescriptorsState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Failure,
        ) : CalnoRaStateBase(), DescriptorFetch {
            override fun toString(): String = "FetchDescriptors"
        }

        /**
         * descriptors first appears here without a context string. From
         * TransactionInitializingState on, the initialization, payment-app, reader-message and
         * PIN-entry states carry descriptors together with context.
         */
        class HasDescriptorsState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val descriptors: List<*>,
        ) : CalnoRaStateBase(), TransactionState.Descriptors {
            override fun toString(): String = "HasDescriptors"
        }

        /**
         * reason defaults to null, while TransactionReinitializingState requires the argument,
         * even if it is null. response is required.
         */
        class TransactionInitializingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val descriptors: List<*>,
            val context: String,
            val response: MirivoResponse,
            val reason: Failure? = null,
        ) : CalnoRaStateBase(), TransactionState.Initializing {
            override fun toString(): String = "TransactionInitializing"
        }

        // Same shape and description as TransactionInitializingState, without a default reason.
        class TransactionReinitializingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val descriptors: List<*>,
            val context: String,
            val response: MirivoResponse,
            val reason: Failure?,
        ) : CalnoRaStateBase(), TransactionState.Initializing {
            /**
             * Because this label matches TransactionInitializingState, use an is check on the
             * class to tell the two apart.
             */
            override fun toString(): String = "TransactionInitializing"
        }

        /**
         * TransactionInitializedState and SelectingExtApplicationState are the two
         * InitializedTransaction types here, and both carry descriptors and context as plain vals.
         */
        class TransactionInitializedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), InitializedTransaction {
            override fun toString(): String = "TransactionInitialized"
        }

        /**
         * paymentApps is exposed through PaymentAppSelection, while descriptors and context travel
         * alongside as plain vals.
         */
        class SelectPaymentAppState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val paymentApps: List<*>,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), PaymentAppSelection {
            /**
             * Joins each element's toString with commas and no spaces. Two apps printing A and B
             * give SelectPaymentApp[A,B], and an empty list gives SelectPaymentApp[].
             */
            override fun toString(): String = "SelectPaymentApp[${paymentApps.joinToString(",")}]"
        }

        /**
         * Counts as TransactionState.Initializing along with the two initializing states above, so
         * a branch on that interface catches all three. It carries a response but no reason.
         */
        class SelectingPaymentAppState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val response: MirivoResponse,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), TransactionState.Initializing {
            override fun toString(): String = "SelectingPaymentApp"
        }

        /**
         * Has the same fields and the same InitializedTransaction interface as
         * TransactionInitializedState; only the class distinguishes them.
         */
        class SelectingExtApplicationState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), InitializedTransaction {
            override fun toString(): String = "SelectingExtApplication"
        }

        class TransactionMessageFromReaderState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val message: TransactionPaymentMessagesManager.MessageType,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), TransactionMessageState {
            /**
             * The label embeds message, so its text depends on how
             * TransactionPaymentMessagesManager.MessageType prints itself.
             */
            override fun toString(): String = "TransactionMessageFromReader[$message]"
        }

        /**
         * ConfirmedByReader declares descriptors, method, entries and context, so all four are
         * overrides here, unlike the plain vals in the states before.
         */
        class TransactionConfirmedByReaderState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val descriptors: List<*>,
            override val method: PaymentMethod,
            override val entries: List<*>,
            override val context: String,
        ) : CalnoRaStateBase(), ConfirmedByReader {
            override fun toString(): String = "TransactionConfirmedByReader"
        }

        /**
         * Field for field the same as TransactionConfirmedByReaderState; only the CanceledByReader
         * interface and the class differ.
         */
        class TransactionCanceledByReaderState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val descriptors: List<*>,
            override val method: PaymentMethod,
            override val entries: List<*>,
            override val context: String,
        ) : CalnoRaStateBase(), CanceledByReader {
            override fun toString(): String = "TransactionCanceledByReader"
        }

        /**
         * Carries only the four common fields and no Failure reason.
         */
        class TransactionInitializationFailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession
        ) : CalnoRaStateBase(), InitializationFailure {
            override fun toString(): String = "TransactionInitializationFailed"
        }

        /**
         * PinEntranceCanceledByAppState and PinEntranceCanceledByReaderState implement the same
         * TransactionState.PinEntry with the same fields. A PinEntry branch therefore cannot tell
         * entry from cancellation, so check the class first.
         */
        class PinEntranceState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val pinAttempts: Int,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), TransactionState.PinEntry {
            override fun toString(): String = "PinEntrance"
        }

        /**
         * isLastAttempt is the one value this state adds, exposed through
         * TransactionState.WrongPin.
         */
        class WrongPinEnteredState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val isLastAttempt: Boolean,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), TransactionState.WrongPin {
            override fun toString(): String = "WrongPinEntered"
        }

        /**
         * Replaces descriptors and context with a TransactionData transactionConfig. The offline
         * argument defaults to null.
         */
        class OnlinePinEntranceState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val pinAttempts: Int,
            val transactionConfig: TransactionData,
            offline: OfflineResult? = null,
        ) : CalnoRaStateBase(), TransactionState.OnlinePinEntry {
            // The offline result passed in is not kept.
            val offlineResult: OfflineResult? get() = null
            override fun toString(): String = "OnlinePinEntrance"
        }

        class PinEntranceCanceledByAppState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val pinAttempts: Int,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), TransactionState.PinEntry {
            override fun toString(): String = "PinEntranceCanceledByApp"
        }

        /**
         * Shares TransactionState.OnlinePinEntry with OnlinePinEntranceState and the
         * reader-canceled variant, so only the class separates the three. It takes no offline
         * argument.
         */
        class OnlinePinEntranceCanceledByAppState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val pinAttempts: Int,
            val transactionConfig: TransactionData,
        ) : CalnoRaStateBase(), TransactionState.OnlinePinEntry {
            override fun toString(): String = "OnlinePinEntranceCanceledByApp"
        }

        class PinEntranceCanceledByReaderState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val pinAttempts: Int,
            val descriptors: List<*>,
            val context: String,
        ) : CalnoRaStateBase(), TransactionState.PinEntry {
            override fun toString(): String = "PinEntranceCanceledByReader"
        }

        class OnlinePinEntranceCanceledByReaderState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val pinAttempts: Int,
            val transactionConfig: TransactionData,
        ) : CalnoRaStateBase(), TransactionState.OnlinePinEntry {
            override fun toString(): String = "OnlinePinEntranceCanceledByReader"
        }

        /**
         * From here, most payment states also carry transactionConfig. The offline argument is
         * accepted but neither stored nor exposed. isOnline defaults to false and is a plain val
         * outside AuthState.Required.
         */
        class TransactionAuthRequiredState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val entries: List<*>,
            offline: OfflineResult? = null,
            val isOnline: Boolean = false,
        ) : CalnoRaStateBase(), AuthState.Required {
            override fun toString(): String = "TransactionAuthRequired"
        }

        /**
         * isOnline and isFast both default to false and are plain vals, so plain AuthState
         * handlers reach them only by casting. No authorization result is stored.
         */
        class TransactionAuthFastContactlessRequestSentState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val isOnline: Boolean = false,
            val isFast: Boolean = false
        ) : CalnoRaStateBase(), AuthState {
            override fun toString(): String = "TransactionAuthFastContactlessRequestSent"
        }

        /**
         * Holds a required response and is typed only as plain AuthState.
         */
        class TransactionAuthCanceledState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val response: MirivoResponse
        ) : CalnoRaStateBase(), AuthState {
            override fun toString(): String = "TransactionAuthCanceled"
        }

        /**
         * commands, results, details and authorization override AuthState.Batch members, while
         * remaining is a plain List<*>. details and authorization default to null, so handlers
         * must null-check both. isSigned is private and defaults to false.
         */
        class TransactionAuthBatchState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val commands: List<*>,
            override val results: List<*>,
            val remaining: List<*>,
            override val details: TransactionDetails? = null,
            override val authorization: AuthorizationResult? = null,
            offline: OfflineResult? = null,
            private val isSigned: Boolean = false,
        ) : CalnoRaStateBase(), AuthState.Batch {
            /**
             * A getter that returns null on every read, because the offline constructor argument
             * is not stored. The Standby, Waiting and Done batch states and
             * TransactionValidatingState follow the same pattern.
             */
            val offlineResult: OfflineResult? get() = null
            override fun toString(): String = "TransactionAuthBatch"
        }

        /**
         * Has the same fields as TransactionAuthBatchState minus isSigned, but is typed only as
         * AuthState, so commands, results, details and authorization are plain vals reached by
         * casting to this class.
         */
        class TransactionAuthBatchStandbyState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val commands: List<*>,
            val results: List<*>,
            val remaining: List<*>,
            val details: TransactionDetails? = null,
            val authorization: AuthorizationResult? = null,
            offline: OfflineResult? = null,
        ) : CalnoRaStateBase(), AuthState {
            val offlineResult: OfflineResult? get() = null
            override fun toString(): String = "TransactionAuthBatchStandby"
        }

        /**
         * Adds a required CommandSpec command to the Standby fields.
         */
        class TransactionAuthBatchWaitingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val commands: List<*>,
            val results: List<*>,
            val remaining: List<*>,
            val command: CommandSpec,
            val details: TransactionDetails? = null,
            val authorization: AuthorizationResult? = null,
            offline: OfflineResult? = null,
        ) : CalnoRaStateBase(), AuthState {
            val offlineResult: OfflineResult? get() = null
            override fun toString(): String = "TransactionAuthBatchWaiting"
        }

        /**
         * Has no commands or results. details is public and authorization private, and both
         * default to null.
         */
        class TransactionAuthBatchDoneState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val details: TransactionDetails? = null,
            private val authorization: AuthorizationResult? = null,
            offline: OfflineResult? = null,
        ) : CalnoRaStateBase(), AuthState {
            val offlineResult: OfflineResult? get() = null
            override fun toString(): String = "TransactionAuthBatchDone"
        }

        /**
         * Holds a required authorization as a plain val and is typed only as plain AuthState.
         * TransactionAuthFastContactlessDeclinedState exposes the same field through
         * AuthState.FastContactlessDeclined.
         */
        class TransactionAuthFastContactlessDeclinedOnHoldState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val authorization: AuthorizationResult,
            val isOnline: Boolean
        ) : CalnoRaStateBase(), AuthState {
            override fun toString(): String = "TransactionAuthFastContactlessDeclinedOnHold"
        }

        class TransactionAuthFastContactlessDeclinedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val authorization: AuthorizationResult,
            val isOnline: Boolean
        ) : CalnoRaStateBase(), AuthState.FastContactlessDeclined {
            override fun toString(): String = "TransactionAuthFastContactlessDeclined"
        }

        /**
         * Keeps details and isOnline as plain vals. TransactionAuthFastContactlessApprovedState
         * exposes both through AuthState.FastContactlessApproved.
         */
        class TransactionAuthFastContactlessApproveOnHoldState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val details: TransactionDetails,
            val isOnline: Boolean
        ) : CalnoRaStateBase(), AuthState {
            override fun toString(): String = "TransactionAuthFastContactlessApproveOnHold"
        }

        class TransactionAuthFastContactlessApprovedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val details: TransactionDetails,
            override val isOnline: Boolean
        ) : CalnoRaStateBase(), AuthState.FastContactlessApproved {
            override fun toString(): String = "TransactionAuthFastContactlessApproved"
        }

        /**
         * details is required and is a plain val, so AuthState.FastContactlessCommandFailed does
         * not declare it.
         */
        class TransactionAuthFastContactlessCommandFailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val details: TransactionDetails
        ) : CalnoRaStateBase(), AuthState.FastContactlessCommandFailed {
            override fun toString(): String = "TransactionAuthFastContactlessCommandFailed"
        }

        /**
         * details overrides an AuthState.ApprovedMessageFailed member, unlike in the
         * command-failed state above.
         */
        class TransactionAuthFcDisplayApprovedMessageFailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val details: TransactionDetails
        ) : CalnoRaStateBase(), AuthState.ApprovedMessageFailed {
            override fun toString(): String = "TransactionAuthFcDisplayApprovedMessageFailed"
        }

        /**
         * The finishing and finished offline-auth states keep responses as a plain List<*> and are
         * plain AuthState. TransactionOfflineTxCompletedState and
         * TransactionAuthParseOnlineAuthEventDoneState expose responses through their interfaces.
         */
        class TransactionAuthOfflineAuthFinishingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val responses: List<*>
        ) : CalnoRaStateBase(), AuthState {
            override fun toString(): String = "TransactionAuthOfflineAuthFinishing"
        }

        class TransactionAuthOfflineAuthFinishedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            val responses: List<*>
        ) : CalnoRaStateBase(), AuthState {
            override fun toString(): String = "TransactionAuthOfflineAuthFinished"
        }

        class TransactionOfflineTxCompletedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val responses: List<*>
        ) : CalnoRaStateBase(), AuthState.OfflineCompleted {
            override fun toString(): String = "TransactionOfflineTxCompleted"
        }

        /**
         * The only state carrying OfflineReceiptData, which is required and exposed through
         * AuthState.OnlineAuthParsed.
         */
        class TransactionAuthParseOnlineAuthEventDoneState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val responses: List<*>,
            override val offlineReceipt: OfflineReceiptData
        ) : CalnoRaStateBase(), AuthState.OnlineAuthParsed {
            override fun toString(): String = "TransactionAuthParseOnlineAuthEventDone"
        }

        /**
         * responses is private, so AuthState.OfflineCompleteFailed code cannot read it.
         */
        class TransactionAuthOfflineTxCompleteFailedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            private val responses: List<*>
        ) : CalnoRaStateBase(), AuthState.OfflineCompleteFailed {
            override fun toString(): String = "TransactionAuthOfflineTxCompleteFailed"
        }

        /**
         * entries and isOnline override ValidatingTransaction members, and here isOnline has no
         * default.
         */
        class TransactionValidatingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val entries: List<*>,
            override val isOnline: Boolean,
            offline: OfflineResult? = null
        ) : CalnoRaStateBase(), ValidatingTransaction {
            /**
             * Returns null on each read, as in the batch states, because the offline argument is
             * dropped.
             */
            val offlineResult: OfflineResult? get() = null
            override fun toString(): String = "TransactionValidating"
        }

        /**
         * transactionDetails is required here and in the approval, signature, card-status,
         * card-removal and message states that follow. The offline argument is neither stored nor
         * exposed.
         */
        class TransactionValidatedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
            override val isOnline: Boolean,
            offline: OfflineResult? = null
        ) : CalnoRaStateBase(), ValidatedTransaction {
            override fun toString(): String = "TransactionValidated"
        }

        /**
         * isSigned defaults to false and is a plain val, so TransactionState.Approved handlers
         * must cast to read it.
         */
        class TransactionApprovedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
            override val isOnline: Boolean,
            val isSigned: Boolean = false,
        ) : CalnoRaStateBase(), TransactionState.Approved {
            override fun toString(): String = "TransactionApproved"
        }

        /**
         * isOnline defaults to true here, the opposite of the false default in the auth states.
         * The label embeds reason, so a reason printing X gives TransactionDeclined(X).
         */
        class TransactionDeclinedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val reason: Failure,
            val isOnline: Boolean = true
        ) : CalnoRaStateBase(), TransactionState.Declined {
            override fun toString(): String = "TransactionDeclined($reason)"
        }

        /**
         * text is required and prompt is optional. signatureRequest and transactionDetails
         * override SignatureState.Collecting members.
         */
        class SignatureCollectingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val signatureRequest: SignatureRequest,
            override val transactionDetails: TransactionDetails,
            val text: String,
            private val prompt: ReaderPrompt? = null
        ) : CalnoRaStateBase(), SignatureState.Collecting {

            override fun toString(): String = "SignatureCollecting"
        }

        /**
         * Keeps the collecting state's fields except text and prompt, and adds the collected
         * Signature and a required isOnline.
         */
        class SignatureCollectedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val signatureRequest: SignatureRequest,
            override val transactionDetails: TransactionDetails,
            override val signature: Signature,
            override val isOnline: Boolean
        ) : CalnoRaStateBase(), SignatureState.Collected {

            override fun toString(): String = "SignatureCollected"
        }

        /**
         * Has the same fields as SignatureCollectingState minus text and prompt.
         */
        class SignatureCanceledState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val signatureRequest: SignatureRequest,
            override val transactionDetails: TransactionDetails
        ) : CalnoRaStateBase(), SignatureState.Canceled {

            override fun toString(): String = "SignatureCanceled"
        }

        /**
         * WaitingCardStatusState and CardPresentStatusState hold the same fields and differ only
         * in CardStatusPending versus CardPresentState, the latter from this same package.
         */
        class WaitingCardStatusState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails
        ) : CalnoRaStateBase(), CardStatusPending {

            override fun toString(): String = "WaitingCardStatus"
        }

        class CardPresentStatusState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails
        ) : CalnoRaStateBase(), CardPresentState {

            override fun toString(): String = "CardPresentStatus"
        }

        /**
         * Both Showing remove-card states implement TransactionState.RemoveCardPrompt.
         * eventDetails is a plain PaymentEvent.Details, so prompt handlers cast to reach it.
         */
        class ShowingRemoveCardApprovedWithTipState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
            val eventDetails: PaymentEvent.Details,
        ) : CalnoRaStateBase(), TransactionState.RemoveCardPrompt {
            override fun toString(): String = "ShowingRemoveCardApprovedWithTip"
        }

        /**
         * Keeps eventDetails as a plain val, whereas RemoveCardMessageShownState drops it.
         */
        class ShownRemoveCardApprovedWithTipState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
            val eventDetails: PaymentEvent.Details,
        ) : CalnoRaStateBase(), RemoveCardWithTipShown {
            override fun toString(): String = "ShownRemoveCardApprovedWithTip"
        }

        class ShowingRemoveCardMessageState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
            val eventDetails: PaymentEvent.Details,
        ) : CalnoRaStateBase(), TransactionState.RemoveCardPrompt {
            override fun toString(): String = "ShowingRemoveCardMessage"
        }

        class RemoveCardMessageShownState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
        ) : CalnoRaStateBase(), RemoveCardMessageShown {
            override fun toString(): String = "RemoveCardMessageShown"
        }

        /**
         * transactionConfig is a plain val, so CardRemoved does not declare it, and code holding
         * the interface must cast to this class to read it.
         */
        class CardIsRemovedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
        ) : CalnoRaStateBase(), CardRemoved {
            override fun toString(): String = "CardIsRemoved"
        }

        /**
         * Typed only as TransactionState and CalnoRa.ReaderSlots, so transactionConfig,
         * transactionDetails, text and isSigned are plain vals reached by casting. isSigned
         * defaults to false.
         */
        class DisplayApprovedMessageState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val transactionDetails: TransactionDetails,
            val text: String,
            private val prompt: ReaderPrompt? = null,
            val isSigned: Boolean = false,
        ) : CalnoRaStateBase(), TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "DisplayApprovedMessage"
        }

        /**
         * ShowingApprovedMessageState and ApprovedMessageShownState share one field set and differ
         * only in the interface they implement.
         */
        class ShowingApprovedMessageState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
        ) : CalnoRaStateBase(), ApprovedMessageDisplay {
            override fun toString(): String = "ShowingApprovedMessage"
        }

        class ApprovedMessageShownState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
        ) : CalnoRaStateBase(), ApprovedMessageShown {
            override fun toString(): String = "ApprovedMessageShown"
        }

        /**
         * Like DisplayApprovedMessageState, it is a plain TransactionState with ReaderSlots whose
         * text is a plain val, but it has no isSigned.
         */
        class ShowingThankYouMessageState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val transactionConfig: TransactionData,
            val transactionDetails: TransactionDetails,
            val text: String,
            private val prompt: ReaderPrompt? = null,
        ) : CalnoRaStateBase(), TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "ShowingThankYouMessage"
        }

        /**
         * transactionConfig is private, so ThankYouMessageShown code sees only transactionDetails
         * beyond the common fields.
         */
        class ThankYouMessageShownState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            private val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
        ) : CalnoRaStateBase(), ThankYouMessageShown {
            override fun toString(): String = "ThankYouMessageShown"
        }

        /**
         * Carries no transactionConfig. reason overrides a TransactionState.CanceledMessage
         * member, and text is required.
         */
        class ShowingPaymentCanceledMessageState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val reason: Failure,
            val text: String,
            private val prompt: ReaderPrompt? = null,
        ) : CalnoRaStateBase(), TransactionState.CanceledMessage {
            override fun toString(): String = "ShowingPaymentCanceledMessage"
        }

        /**
         * Drops text and prompt and keeps the reason through CanceledMessageShown.
         */
        class PaymentCanceledMessageShownState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val reason: Failure,
        ) : CalnoRaStateBase(), CanceledMessageShown {
            override fun toString(): String = "PaymentCanceledMessageShown"
        }

        /**
         * transactionConfig is private, so TransactionState.CompletedDetached exposes only
         * transactionDetails beyond the common fields.
         */
        class TransactionCompletedDetachedFromReaderState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            private val transactionConfig: TransactionData,
            override val transactionDetails: TransactionDetails,
        ) : CalnoRaStateBase(), TransactionState.CompletedDetached {
            override fun toString(): String = "TransactionCompletedDetachedFromReader"
        }

        /**
         * Also a TransactionState.Declined, so a Declined branch catches it as well as
         * TransactionDeclinedState. It has no isOnline.
         */
        class TransactionFailedDetachedFromReaderState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            override val transactionConfig: TransactionData,
            override val reason: Failure,
        ) : CalnoRaStateBase(), TransactionState.Declined {
            override fun toString(): String = "TransactionFailedDetachedFromReader"
        }

        /**
         * Carries only the four common fields, typed as TransactionState and CalnoRa.ReaderSlots.
         */
        class TransactionCompletedState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession
        ) : CalnoRaStateBase(), TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "TransactionCompleted"
        }

        /**
         * isOnline is required here, while TransactionCancelingNoUIState defaults it to true.
         * response and transactionConfig default to null in both.
         */
        class TransactionCancelingState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Failure,
            val isOnline: Boolean,
            val response: MirivoResponse? = null,
            val transactionConfig: TransactionData? = null,
        ) : CalnoRaStateBase(), TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "TransactionCanceling"
        }

        /**
         * Has the same fields as TransactionCancelingState; only the isOnline default and the
         * class differ.
         */
        class TransactionCancelingNoUIState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Failure,
            val isOnline: Boolean = true,
            val response: MirivoResponse? = null,
            val transactionConfig: TransactionData? = null,
        ) : CalnoRaStateBase(), TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "TransactionCancelingNoUI"
        }

        /**
         * Has no response field. transactionConfig is nullable and isOnline is required.
         */
        class TransactionCanceledState(
            override val info: CardReaderInfo,
            override val state: CardReaderState,
            override val configuration: ReaderConfiguration,
            override val transaction: PaymentSession,
            val reason: Failure,
            val isOnline: Boolean,
            val transactionConfig: TransactionData? = null,
        ) : CalnoRaStateBase(), TransactionState, CalnoRa.ReaderSlots {
            override fun toString(): String = "TransactionCanceled"
        }

        // --- state-machine specific

        object InvalidState : CalnoRaStateBase(), ReaderEvent.Invalid {
            /**
             * InvalidState and InvalidKeyState both report ReaderEvent.Invalid.
             */
            override fun toString(): String = "Invalid"
        }

        object AttachedToTransportState : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "AttachedToTransport"
        }

        object ConnectingState : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "Connecting"
        }

        /**
         * Holds a ByteArray reference the same way SleepingState does, and reports
         * ReaderEvent.Wake like WakingUpState.
         */
        class AwaitingAwakeState(val bytes: ByteArray) : CalnoRaStateBase(), ReaderEvent.Wake {
            override fun toString(): String = "AwaitingAwake"
        }

        object ResetState : CalnoRaStateBase(), ReaderEvent.Connecting {
            /**
             * Unlike the other labels, this one keeps the State suffix.
             */
            override fun toString(): String = "ResetState"
        }

        /**
         * NonceSharedState and ConfirmSharedState each keep a ByteArray reference as passed, and
         * neither prints it in its label.
         */
        class NonceSharedState(val bytes: ByteArray) : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "NonceShared"
        }

        class ConfirmSharedState(val bytes: ByteArray) : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "ConfirmShared"
        }

        /**
         * code is private, so only bytes can be read from outside.
         */
        class PairingStartedState(private val code: Byte, val bytes: ByteArray) : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "PairingStarted"
        }

        /**
         * Holds a ChannelEncryption rather than raw bytes, and the label omits it.
         */
        class VerifyKeyState(val channel: ChannelEncryption) : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "VerifyKey"
        }

        object PairingFinishedState : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "PairingFinished"
        }

        /**
         * reason is always ReaderConnectionEvent.CommandCancel.INSTANCE, the same value
         * CheckValueTimeoutState and ResettingState report, so reason alone cannot tell these
         * failures apart.
         */
        object PairingFailedState : CalnoRaStateBase(), ReaderEvent.FailedState {
            override val reason: ReaderConnectionEvent.CommandCancel = ReaderConnectionEvent.CommandCancel.INSTANCE
            override fun toString(): String = "PairingFailed"
        }

        object UnknownState : CalnoRaStateBase(), ReaderEvent.Unknown {
            override fun toString(): String = "Unknown"
        }

        object FallingInSleepState : CalnoRaStateBase(), ReaderEvent.Asleep {
            override fun toString(): String = "FallingInSleep"
        }

        object DisplayingCheckValueState : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "DisplayingCheckValue"
        }

        object CheckValueConfirmedState : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "CheckValueConfirmed"
        }

        /**
         * Like DisplayingCheckValueState and CheckValueConfirmedState, a rejection reports
         * ReaderEvent.Connecting. Only CheckValueTimeoutState, next, is a ReaderEvent.FailedState.
         */
        object CheckValueRejectedState : CalnoRaStateBase(), ReaderEvent.Connecting {
            override fun toString(): String = "CheckValueRejected"
        }

        /**
         * Declares reason with the narrower CommandCancel type, as PairingFailedState does.
         */
        object CheckValueTimeoutState : CalnoRaStateBase(), ReaderEvent.FailedState {
            override val reason: ReaderConnectionEvent.CommandCancel = ReaderConnectionEvent.CommandCancel.INSTANCE
            override fun toString(): String = "CheckValueTimeout"
        }

        /**
         * Data class, so equals and hashCode compare reason: two DisconnectedState values with the
         * same reason are equal, while the plain classes here compare by identity. A caller that
         * gives no reason gets ReaderConnectionEvent.DefaultPinBypassPolicy.
         */
        data class DisconnectedState(override val reason: ReaderConnectionEvent = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE) :
            CalnoRaStateBase(), ReaderEvent.ClosedState {
            /**
             * Replaces the data class's generated toString, and the reason prints through its own
             * toString, so a reason printing X gives Disconnected[reason = X]. As a data class it
             * also offers copy(reason = ...).
             */
            override fun toString(): String = "Disconnected[reason = $reason]"
        }

        /**
         * code is a nullable Int and is not printed. reason is declared as the wider
         * ReaderConnectionEvent type yet is always CommandCancel.INSTANCE.
         */
        class ResettingState(val code: Int?) : CalnoRaStateBase(), ReaderEvent.FailedState {
            override val reason: ReaderConnectionEvent = ReaderConnectionEvent.CommandCancel.INSTANCE
            override fun toString(): String = "Resetting"
        }

        /**
         * A data class like DisconnectedState, so equality compares reason, and the default is the
         * same DefaultPinBypassPolicy.INSTANCE. It reports ReaderEvent.FailedState, while
         * DisconnectedState reports ReaderEvent.ClosedState.
         */
        data class DisconnectingState(override val reason: ReaderConnectionEvent = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE) :
            CalnoRaStateBase(), ReaderEvent.FailedState {

            override fun toString(): String = "Disconnecting[reason = $reason]"
        }
    }
}
