/*
 * Declares the transactions entry point and builds its implementation. Callers push Events through
 * onEvent, and the states come back as a list, a StateFlow and a ReaderSettings. Each State is
 * also a TransactionEvent, so one object serves as both. The companion's create builds storage,
 * the offline payment manager, configuration, validators and a per-transaction factory, and
 * gathers twenty-one reader callbacks into one list for TransactionsManagerImpl. Most parts share
 * the single transactions loop from eventsLoop, which starts on first read; only the transaction
 * store is given the background loop.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.content.Context

import androidx.work.WorkManager

import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.Encryptor
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.BarcodeSource as AuthStore
import com.torlatro.sdk.core.auth.merchant.MerchantAuth as MerchantAuthService
import com.torlatro.sdk.core.os.LocationInfo as OsInfo
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore2
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationFactory
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations

import accessibility.PaymentStateSource as TransactionAccessibility
import app.network.NetworkClientFactory as ConnectionMonitor
import observable.ReaderDependencies
import device.DeviceStatusProvider
import app.logging.Logger2 as DatadogUtil
import offlineevents.OfflinePaymentManagerEventsReporter
import offlinepayment.OfflinePaymentManager
import offlinepayment.TransactionEntityStorage
import offlinestorage.OfflinePaymentManagerStorage
import app.payment.Amount as PaymentAmount
import payments.TransactionCompletionWatcher
import cardreader.session.CalnoRaManager
import cardreader.session.ReaderController
import java.util.Calendar
import payments.TransactionStore
import app.payment.cardreader.ReaderTransactionMonitor as TransactionWatcher
import device2.PaymentSettings as AppInfo
import device2.Environment as Platform
import readers.Readers
import offline.OfflineConfigStore as OfflineEventsReporterStore
import cardreader.session.ReaderRegistry as PaymentPolicy
import steps.ReaderMessageManager
import com.torlatro.sdk.feature.cardreader.payment.ReaderRegistry
import cardreader.storage.LimitsStorage
import cardreader.storage.TippingStorage
import app.cardreader.ReaderStatus as ReaderConnectionAvailabilityChecker
import app.cardreader.ReaderCallback2

import events.EventObserver
import events.ReaderSettings

import java.io.File
import java.util.UUID

import kotlinx.coroutines.flow.StateFlow

/**
 * Entry point for transaction handling. Events go in through onEvent, and the current transactions
 * are published as a StateFlow of State, and as the same states on [state].
 */
interface TransactionsManager {

    fun onEvent(event: Event)

    fun getTransactions(): List<Transaction>

    fun getStates(): StateFlow<State>

    /**
     * Same type as configuration; create passes the one configManager instance in two constructor
     * slots of the implementation.
     */
    val config: ConfigurationStore

    val configuration: ConfigurationStore

    val readerSource: ReaderDependencies

    val readers: Readers

    val state: ReaderSettings<State>

    /** The manager's reader callbacks, registered with the readers manager beside its own. */
    val callbacks: List<ReaderCallback2>

    /** Where the readers send transaction events: each [Event] observed goes to [onEvent], anything else is dropped. */
    val eventSink: EventObserver<Any>
        get() = EventObserver { value -> if (value is Event) onEvent(value) }

    /**
     * HasTransaction(listOf(a, b), listOf(c)) gives added = [a, b], removed = [c] and transactions
     * = [a, b], because the override returns the same list handed up as added; Empty carries no
     * lists.
     */
    sealed interface State {
        object Empty : TransactionEvent.TransactionStarted(), State {
            /**
             * toString returns only the state's name, so logs of a HasTransaction never print its
             * lists.
             */
            override fun toString(): String = "Empty"
        }

        class HasTransaction(
            override val transactions: List<Transaction>,
            val pendingTransactions: List<Transaction>
        ) : TransactionEvent.TransactionFinished(transactions, pendingTransactions), State {
            override fun toString(): String = "HasTransaction"
        }
    }

    /**
     * The states on [state] seen as changes: Empty as a transaction starting with no list yet,
     * HasTransaction as the transactions after a change, with the pending ones.
     */
    sealed class TransactionEvent {
        abstract class TransactionStarted : TransactionEvent()

        abstract class TransactionFinished(val added: List<Transaction>, val removed: List<Transaction>) : TransactionEvent() {
            /**
             * Subclasses may override this; HasTransaction does, returning its constructor list,
             * which is the same list as added.
             */
            open val transactions: List<Transaction> get() = added
        }
    }

    /**
     * Each event prints only its kind in toString, so logged events hide references, amounts and
     * ids.
     */
    sealed class Event {
        class ScheduleTransaction(
            val scheduledTime: Long,
            val reference: TransactionReference,
            val request: PaymentSettings,
            val delayMillis: Long,
            val amount: PaymentAmount,
            val processingMode: ProcessingMode
        ) : Event() {
            override fun toString(): String = "ScheduleTransaction"
        }

        /**
         * Names the finished transaction only by UUID, the type of id that the transaction factory
         * in create takes.
         */
        class TransactionFinished(val transactionId: UUID) : Event() {
            override fun toString(): String = "TransactionFinished"
        }
    }

    companion object {

        /**
         * Reads the lazy transactionsEventsLoop, so the loop named "transactions" starts on the
         * first read and every later read, from create or elsewhere, returns the same loop.
         */
        val eventsLoop: EventsLoop
            get() = transactionsEventsLoop.value

        /**
         * Every call builds a fresh set of storages, offline manager, configuration store and
         * callbacks, but all of them share the one transactions loop; calling it twice yields two
         * managers on that same loop.
         */
        @Suppress("LongParameterList")
        fun create(
            context: Context,
            connectionMonitor: ConnectionMonitor,
            appInfo: AppInfo,
            os: OsInfo,
            merchantAuth: MerchantAuthService,
            analytics: EventReporter,
            translations: Translations,
            readersProviderHolder: ReadersProviderHolder,
            readerConnectionAvailabilityChecker: ReaderConnectionAvailabilityChecker?,
            transactionAccessibility: TransactionAccessibility,
            offlineManagerEventsReporterStore: OfflineEventsReporterStore,
            showPaymentCurrencySymbol: Boolean,
            encryptor: Encryptor,
            authStore: AuthStore,
            datadogUtil: DatadogUtil,
        ): TransactionsManager {
            // The offline payment manager is the only part given WorkManager here.
            val workManager = WorkManager.getInstance(context)
            // One reporter, bound to the merchant session and the transactions loop, is shared by
            // every transaction from the factory and by three callbacks: the authorizer, the
            // validator and PaymentPolicy.
            val transactionReporter = TransactionReporter.create(analytics, merchantAuth.session, eventsLoop)

            // Shared by the offline payment manager and the offline transaction validator, so both
            // report through the same instance.
            val offlinePaymentManagerEventsReporter = OfflinePaymentManagerEventsReporter.create(analytics)
            val offlinePaymentManagerDeviceStatusProvider = DeviceStatusProvider.create(context)
            val limitsStorage = LimitsStorage.factory.create(context)
            // Takes authStore and Platform, unlike the other storages built here, which take only
            // the context.
            val offlinePaymentManagerStorage = OfflinePaymentManagerStorage.create(context, Platform, authStore)
            val transactionEntityStorage = TransactionEntityStorage.create(context)
            // One offline manager, also held as offlineManager below, goes to the configuration
            // store, the offline transaction validator, the authorizer, the validator callback and
            // the implementation.
            val offlinePaymentManager = OfflinePaymentManager.create(
                workManager,
                merchantAuth,
                eventsLoop,
                transactionEntityStorage,
                offlinePaymentManagerDeviceStatusProvider,
                limitsStorage,
                offlinePaymentManagerStorage,
                connectionMonitor,
                Platform,
                offlineManagerEventsReporterStore,
                offlinePaymentManagerEventsReporter,
            )

            // Built once, so every Transaction made by factory gets this same validator with the
            // EMV currency and amount checks defined in PaymentMethodValidatorImpl.
            val paymentMethodValidator = PaymentMethodValidatorImpl(translations)
            // Shared by every transaction and by GratuityManagerImpl.
            val gratuityValidator = GratuityValidator.create()
            val tippingStorage = TippingStorage.factory.create(context)
            val paymentConfigurationFactory = PaymentConfigurationFactory.create(
                analytics
            )
            // Passed only to the configuration store.
            val readerInfoStore = ConfigurationStore2()
            // Persists to payment.config under the app's private files directory; factory reads
            // configManager.state anew on each call rather than capturing it here.
            val configManager = ConfigurationStore.create(
                appInfo,
                Platform,
                File(context.filesDir, "payment.config"),
                connectionMonitor,
                merchantAuth.session,
                tippingStorage,
                paymentConfigurationFactory,
                EncryptedFileStore2.create(),
                offlinePaymentManager,
                offlineManagerEventsReporterStore,
                readerInfoStore,
                showPaymentCurrencySymbol,
            )
            // Used only by ReaderTransactionAuthorizer.
            val serviceConfig = ServiceConfig.create()
            // Shared by every transaction and by GratuityManagerImpl, and built on the same
            // offline manager and reporter as above.
            val offlineTransactionValidator = OfflineTransactionValidator.create(
                translations,
                offlinePaymentManager,
                offlinePaymentManagerEventsReporter
            )

            // Builds a transaction for the given id, reference and amount
            val factory = { id: UUID, reference: TransactionReference, amount: Long ->
                Transaction.create(
                    id,
                    reference,
                    amount,
                    configManager.state,
                    readersProviderHolder,
                    transactionReporter,
                    readerConnectionAvailabilityChecker,
                    paymentMethodValidator,
                    offlineTransactionValidator,
                    gratuityValidator,
                    translations
                )
            }

            // Runs on EventsLoop.default(), the shared background loop, not the transactions loop;
            // the registry, authorizer and validator callbacks all share this store.
            val transactionStore = TransactionStore(merchantAuth.session, EventsLoop.default())
            // One processor shared by the authorizer, the validator and the PaymentPolicy
            // callbacks, on the transactions loop.
            val paymentProcessor = PaymentProcessor2.create(merchantAuth.session, eventsLoop)

            // Only a second name for offlinePaymentManager; no new instance.
            val offlineManager = offlinePaymentManager

            // Seven callbacks; this list is appended after the fourteen in components2, so these
            // come last in the manager's list.
            val components = listOf<ReaderCallback2>(
                ReaderRegistry.create(
                    connectionMonitor,
                    transactionStore,
                    translations,
                    eventsLoop,
                    os,
                ),
                ReaderTransactionAuthorizer(
                    connectionMonitor,
                    appInfo,
                    Platform,
                    os,
                    translations,
                    eventsLoop,
                    merchantAuth.session,
                    transactionReporter,
                    serviceConfig,
                    transactionStore,
                    offlineManager,
                    paymentProcessor
                ),
                ReaderTransactionValidator(
                    connectionMonitor,
                    appInfo,
                    Platform,
                    os,
                    merchantAuth.session,
                    translations,
                    eventsLoop,
                    transactionReporter,
                    transactionStore,
                    offlineManager,
                    paymentProcessor,
                ),
                PaymentPolicy(
                    appInfo,
                    Platform,
                    os,
                    eventsLoop,
                    transactionReporter,
                    paymentProcessor,
                ),
                GratuityManagerImpl(
                    gratuityValidator,
                    offlineTransactionValidator,
                    translations,
                    eventsLoop
                ),
                // The Mirivo readers' descriptor fetch and init command after a payment starts.
                CalnoRaManager(translations, eventsLoop),
                ReaderController(connectionMonitor, { Calendar.getInstance() }, translations, eventsLoop, os),
            )

            // Fourteen callbacks followed by the seven of components, giving twenty-one in this
            // order; the implementation receives only this combined list.
            val components2 = listOf<ReaderCallback2>(
                ReaderTransactionSignatureCollector(
                    connectionMonitor,
                    appInfo,
                    Platform,
                    os,
                    translations,
                    eventsLoop
                ),
                ReaderTransactionPinEntranceAnalyticsReporter(
                    analytics,
                    eventsLoop
                ),
                ReaderTransactionOnlinePinEntranceAnalyticsReporter(
                    analytics,
                    eventsLoop
                ),
                ReaderTransactionSCAAnalyticsReporter(
                    analytics,
                    eventsLoop
                ),
                TransactionAnalyticsReporter(analytics, eventsLoop),
                TransactionWatcher(eventsLoop),
                RemoveCardMessageManager(translations, eventsLoop),
                TransactionApprovedMessageManager(translations, eventsLoop),
                ThankYouMessageManager(translations, eventsLoop),
                PaymentCanceledMessageManager(translations, eventsLoop),
                InstallmentManagerImpl(translations, eventsLoop),
                TransactionPaymentMessagesManager(eventsLoop),
                ReaderMessageManager(translations, eventsLoop),
                TransactionCompletionWatcher(eventsLoop),
            ) + components

            // The lambda defers client metadata collection until the implementation calls it, and
            // each call collects and submits again; readersProviderHolder and the nullable
            // connection checker reach transactions only through factory.
            return TransactionsManagerImpl(
                components2,
                configManager,
                offlineManager,
                configManager,
                eventsLoop,
                factory,
                transactionAccessibility,
                { lib.android.paypal.com.magnessdk.MagnesSDK.getInstance().collectAndSubmit(context).paypalClientMetaDataId },
                merchantAuth.session,
                translations,
            )
        }
    }
}
