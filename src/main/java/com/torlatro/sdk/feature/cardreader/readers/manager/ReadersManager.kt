/*
 * Defines the states and actions of the readers manager, and builds it with its collaborators. The
 * manager publishes ReaderManagerState values through state and accepts ReaderManagerAction values
 * through dispatch. create puts every loop-taking component on one shared readers loop: the vendor
 * managers, storage, the transactions manager, the configurator and an ordered list of reader
 * callbacks. It also builds three lambdas that make readers, reader observers and the pairing
 * manager. All of these go to ReadersManagerImpl, and the finished manager is then handed back to
 * both vendor managers and to the availability checker, which is why those calls come last.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.Encryptor as SdkInfo
import com.torlatro.sdk.commons.state.stateFlow
import com.torlatro.sdk.commons.thread.EventsLoop
import config.EventsLoopConfig
import com.torlatro.sdk.core.auth.AuthIntegrator as AuthConfig
import com.torlatro.sdk.core.auth.BarcodeSource as TerminalAuth
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurationAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfiguratorImpl
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfiguratorStarter
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderStateListener
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaRegistry
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.MirivoLegacyReaderRegistry
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.MirivoAnalyticsReaderRegistry
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1Manager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoSoftwareUpdaterImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateSessionRegistry
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import com.torlatro.sdk.feature.cardreader.usb.UsbManagerAnalytics
import calnora.MirivoV2ReaderRegistry
import calnora.TouchReaderRegistry
import device2.Environment
import device2.PaymentSettings
import events.ReaderSettings
import app.logging.Logger2
import app.network.NetworkClientFactory
import offline.OfflineConfigStore
import options.ReaderOptions
import pairing.PairingManager
import reader.protocol.FeatureFlag
import app.service.ServiceProviders
import app.cardreader.states.EmptyReaderStates
import app.cardreader.storage.StorageProvider
import app.terminal.ObjectTypeInfo
import vendor.ReaderVendor

/**
 * This is the public contract: the published state, the shared collaborators and one dispatch
 * entry point.
 */
internal interface ReadersManager {

    /**
     * Each state overrides toString to print only its kind, so its string form never includes the
     * profile or reader data it carries. Initial and NoUserProfile hold no profile; every other
     * state carries the ObjectTypeInfo it applies to.
     */
    sealed class ReaderManagerState {
        object Initial : ReaderManagerState() {
            override fun toString() = "Initial"
        }

        object NoUserProfile : ReaderManagerState() {
            override fun toString() = "NoUserProfile"
        }

        class Paused(val profile: ObjectTypeInfo) : ReaderManagerState() {
            override fun toString() = "Paused"
        }

        class Loading(val profile: ObjectTypeInfo) : ReaderManagerState() {
            override fun toString() = "Loading"
        }

        class Empty(val profile: ObjectTypeInfo) : ReaderManagerState() {
            override fun toString() = "Empty"
        }

        /**
         * This state holds the profile, a list of per-reader states and a separate map from a
         * String key to that reader's ReaderObserver.
         */
        class HasReaders(val profile: ObjectTypeInfo, val readerList: List<CardReaderState>, val readers: Map<String, ReaderObserver>) :
            ReaderManagerState() {
            override fun toString() = "HasReaders"
        }
    }

    /**
     * As with the states, toString prints only the action name and leaves out device ids, configs
     * and profiles.
     */
    sealed class ReaderManagerAction {
        object Start : ReaderManagerAction() {
            override fun toString() = "Start"
        }

        object Stop : ReaderManagerAction() {
            override fun toString() = "Stop"
        }

        /**
         * Save carries the same CardReaderInfo and ReaderStateSource pair that
         * readerObserversFactory takes along with a key.
         */
        class Save(val deviceId: String, val userConfig: CardReaderInfo, val readerConfig: ReaderStateSource) :
            ReaderManagerAction() {
            override fun toString() = "Save"
        }

        class Forget(val deviceId: String) : ReaderManagerAction() {
            override fun toString() = "Forget"
        }

        class ReaderStateChanged(val readerState: CardReaderState) : ReaderManagerAction() {
            override fun toString() = "ReaderStateChanged"
        }

        /**
         * This is the only action whose profile may be null. Initial and NoUserProfile are the
         * only states without a profile.
         */
        class ProfileStateChanged(val profile: ObjectTypeInfo?) : ReaderManagerAction() {
            override fun toString() = "ProfileStateChanged"
        }

        /**
         * Each pair holds a String key and that reader's CardReaderInfo, the same two values
         * readersFactory takes, plus the profile they belong to.
         */
        class RestoreReaders(val readers: List<Pair<String, CardReaderInfo>>, val profile: ObjectTypeInfo) : ReaderManagerAction() {
            override fun toString() = "RestoreReaders"
        }
    }

    /**
     * create turns this into a flow with stateFlow and passes it to the availability checker when
     * one exists.
     */
    val state: ReaderSettings<ReaderManagerState>
    val readerOptions: ReaderOptions
    val transactionsManager: TransactionsManager
    val coordinator: PairingManager
    val accessibilityManager: PaymentsAccessibilityManager

    /** The loop payment sessions run on, started on first use. */
    val paymentsEventsLoop: EventsLoop

    /** The payment sessions as this manager runs them; the feature hands it out as its payment session. */
    val eventsLoopConfig: EventsLoopConfig

    fun dispatch(action: ReaderManagerAction)

    companion object {
        // The annotation declares the exception for Java callers. No call in this body is wrapped
        // in a try, so such an exception from any collaborator reaches the caller.
        @Throws(PackageManager.NameNotFoundException::class)
        fun create(
            context: Context,
            bluetooth: BluetoothManager2,
            networkClientFactory: NetworkClientFactory,
            paymentSettings: PaymentSettings,
            merchantAuth: MerchantAuth,
            authConfig: AuthConfig,
            analytics: EventReporter,
            translations: Translations,
            locationInfo: LocationInfo,
            offlineConfig: OfflineConfigStore,
            readerModeEnabled: Boolean,
            usbEnabled: Boolean,
            sdkInfo: SdkInfo,
            terminalAuth: TerminalAuth,
            logger: Logger2,
        ): ReadersManager {
            // Every component below that takes a loop gets this same lazily started
            // readers-manager loop, so their events are handled on one shared loop.
            val loop = EventsLoop.readersLoop
            // The two vendor managers are created first because useEmptyStates, the callbacks and
            // readersFactory all read them. Both receive the finished manager at the end.
            val mirivo = CalnoRaTouchV1Manager.create(context, analytics, loop)
            val mirivoV2 = ReaderVendor.create(context, loop)
            // The availability checker is only needed when neither touch reader manager is enabled
            val useEmptyStates = !mirivo.descriptor.isPinpadPresent && !mirivoV2.capabilities.isEnabled
            // Only TouchReaderRegistry uses this. Android returns a PowerManager for
            // POWER_SERVICE, which is what the cast relies on.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Storage is scoped to the device id. channelKeys, readerStorage, updateStorage and
            // offlineStorage go to different consumers below, and the provider itself goes to
            // EmptyReaderStates and ReaderOptions.
            val readerStorageProvider = StorageProvider.factory.create(context, paymentSettings.deviceId)
            // This value is read once and captured by readersFactory and pairingManagerFactory,
            // and it is passed to UsbFeatureManager and the manager. The configurator reads
            // merchantAuth.session again on its own.
            val userConfig = merchantAuth.session
            // The same holder instance goes to TransactionsManager.create and to
            // ReadersManagerImpl, so both work on one object.
            val holder = AvailableReadersHolder.create()
            // When useEmptyStates is false this is null. TransactionsManager and PairingManager
            // then receive null, and the safe call at the end skips the state hookup.
            val availabilityChecker = if (useEmptyStates) {
                ReaderConnectionAvailabilityCheckerImpl(loop, bluetooth)
            } else {
                null
            }
            // This is built from readerModeEnabled and shared by the configurator and
            // UpdateSessionRegistry.
            val readerModeConfig = ServiceProviders.create(readerModeEnabled)
            // This is built before the configurator, the callbacks and ReaderOptions because its
            // readerSource, callbacks and eventSink feed them. The same instance is also captured
            // by all three factory lambdas and passed to the manager.
            val transactionsTrackerManager = TransactionsManager.create(
                context,
                networkClientFactory,
                paymentSettings,
                locationInfo,
                merchantAuth,
                analytics,
                translations,
                holder,
                availabilityChecker,
                mirivo.transactionAccessibility,
                offlineConfig,
                readerModeEnabled,
                sdkInfo,
                terminalAuth,
                logger,
            )
            val environment = Environment
            // The configurator is kept in a local, not only added to callbacks, because
            // ReaderConfigurationAnalyticsReporter needs this same instance.
            val configurator = ReaderConfiguratorImpl(
                readerStorageProvider.readerStorage,
                networkClientFactory,
                paymentSettings,
                environment,
                locationInfo,
                merchantAuth.session,
                translations,
                loop,
                transactionsTrackerManager.readerSource,
                readerModeConfig,
            )

            // These are ten reader callbacks in a fixed order. The list is mutable so the
            // transactions manager's callbacks and the empty reader states can be appended after
            // them.
            val callbacks = mutableListOf<ReaderCallback2>(
                CalnoRaRegistry(readerStorageProvider.channelKeys, loop),
                configurator,
                ReaderConfiguratorStarter(networkClientFactory, loop),
                MirivoLegacyReaderRegistry(readerStorageProvider.channelKeys, loop),
                UpdateSessionRegistry(
                    networkClientFactory,
                    translations,
                    loop,
                    FeatureFlag.factory.disabledFlag,
                    readerModeConfig,
                ),
                MirivoSoftwareUpdaterImpl(
                    readerStorageProvider.updateStorage,
                    networkClientFactory,
                    paymentSettings,
                    environment.os(),
                    locationInfo,
                    loop,
                ),
                MirivoV2ReaderRegistry(loop),
                TouchReaderRegistry(powerManager, loop),
                ReaderConfigurationAnalyticsReporter(configurator, analytics, loop, paymentSettings, environment.clock),
                MirivoAnalyticsReaderRegistry(analytics, loop, paymentSettings),
            )

            // These are appended after the ten callbacks above. EmptyReaderStates is added
            // whatever value useEmptyStates has.
            callbacks.addAll(transactionsTrackerManager.callbacks + EmptyReaderStates.INSTANCE.emptyStates(loop, readerStorageProvider))

            // One USB manager instance is shared by readersFactory, pairingManagerFactory and the
            // USB analytics started below.
            val usbManager = UsbManager2.PROVIDER.getInstance(context)
            // Each call builds a new reader from an address and CardReaderInfo through the readers
            // package create function. It reuses the shared vendor managers, bluetooth, user
            // config, USB manager and transactions manager, but passes no loop.
            val readersFactory = { address: String, info: CardReaderInfo ->
                create(
                    context,
                    mirivo,
                    mirivoV2,
                    bluetooth,
                    address,
                    info,
                    userConfig,
                    usbManager,
                    transactionsTrackerManager
                )
            }

            // Each observer gets a new ReaderStateListener built for its own source, while
            // storage, translations, loop and transactions manager are shared. For example, two
            // readers yield two listeners but one offline storage.
            val readerObserversFactory = { address: String, info: CardReaderInfo, source: ReaderStateSource ->
                val stateListener = ReaderStateListener.create(analytics, context, source)
                ReaderObserver.create(
                    address,
                    info,
                    source,
                    readerStorageProvider.offlineStorage,
                    translations,
                    stateListener,
                    loop,
                    transactionsTrackerManager
                )
            }

            // The lambda takes the manager as a parameter because the pairing manager needs a
            // ReadersManager, and none exists yet at this point.
            val pairingManagerFactory = { readersManager: ReadersManager ->
                PairingManager.create(
                    context,
                    readersManager,
                    analytics,
                    readerStorageProvider.channelKeys,
                    bluetooth,
                    userConfig,
                    loop,
                    availabilityChecker,
                    usbManager,
                    transactionsTrackerManager
                )
            }

            UsbFeatureManager.PROVIDER.setEnabled(context, userConfig, usbEnabled)

            // start() runs here, so USB analytics begin during create, before the manager is
            // built.
            UsbManagerAnalytics.PROVIDER.create(usbManager, analytics).start()

            // ReaderOptions uses the same readerSource and eventSink as the configurator and
            // callbacks, so it works against the same transactions manager.
            val readerOptions = ReaderOptions.create(
                transactionsTrackerManager.readerSource,
                readerStorageProvider,
                offlineConfig,
                merchantAuth,
                transactionsTrackerManager.eventSink,
                environment,
            )

            // The manager receives the callbacks list after all appends. Its accessibility manager
            // comes from mirivo, not from the transactions manager.
            val manager = ReadersManagerImpl(
                callbacks,
                transactionsTrackerManager,
                holder,
                mirivo.accessibilityManager,
                readerStorageProvider.offlineStorage,
                readersFactory,
                readerObserversFactory,
                pairingManagerFactory,
                userConfig,
                loop,
                readerOptions,
            )

            // The vendor managers were created before the manager existed, so they can only
            // receive it now. Note the two calls use different method names, inject and attach.
            mirivo.inject(manager, transactionsTrackerManager)
            mirivoV2.attach(manager, transactionsTrackerManager)
            // When the checker exists it gets the manager state as a flow; when it is null this
            // call is skipped.
            availabilityChecker?.onReadersManagerStateReady(manager.state.stateFlow())

            // The caller gets the manager with every collaborator wired. No Start action is
            // dispatched here.
            return manager
        }
    }
}
