/*
 * Builds and exposes the card reader payment subsystem. setup must run first, because it fills the
 * lateinit modules from the lifecycle registry. internalInit then calls initSdk, which builds the
 * readers, update, refunds, analytics and headless components once under a lock. It stores them in
 * a CardReaderFeatureImpl held by CardReaderFeatureHolder and registers that with
 * CardReaderLocator, and it opens fixed keys for several of them in the given tag session. Every
 * accessor, start and stop reads the holder and throws CardReaderFeatureNotInitializedException
 * until that has happened. requirements, screen and their dev-mode versions map each
 * CardReaderResult action to prerequisites and a Fragment, and several branches change with the
 * DeviceChecks terminal flags.
 */
package com.torlatro.sdk.feature.cardreader.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import androidx.fragment.app.Fragment
import app.devicecheck.DeviceChecks
import com.torlatro.sdk.commons.Encryptor
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.BarcodeSource as AuthConfig
import com.torlatro.sdk.core.auth.AuthIntegrator as AuthSession
import com.torlatro.sdk.core.auth.AccessTokenSource as ServiceProvider
import com.torlatro.sdk.core.auth.merchant.MerchantAuth as MerchantAuthService
import com.torlatro.sdk.core.permission.Prerequisite as Permissions
import com.torlatro.sdk.core.permission.Prerequisite.Permission.BluetoothPermission
import com.torlatro.sdk.core.permission.Prerequisite.Permission.LocationPermission
import com.torlatro.sdk.core.permission.Prerequisite.Authentication
import com.torlatro.sdk.core.permission.Prerequisite.SystemFeature.BluetoothSystemFeature
import com.torlatro.sdk.core.permission.Prerequisite.SystemFeature.LocationSystemFeature
import com.torlatro.sdk.core.permission.Prerequisite.SystemFeature.WirelessSystemFeature
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2 as BluetoothHelper
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.ForwardPaymentManager
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflineForwardQueue
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.headless.CardReaderHeadlessPlugin
import com.torlatro.sdk.feature.cardreader.readers.headless.HeadlessManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.update.NotificationFactory
import com.torlatro.sdk.feature.cardreader.readers.update.ReadersUpdateManager
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationManager
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateStore
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.createUnpairedConnectedReadersRepository as getRepository
import com.torlatro.sdk.feature.cardreader.ui.devmode.payment.DevModeCardPaymentActivity
import com.torlatro.sdk.feature.cardreader.ui.devmode.refund.DevModeCardRefundActivity
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentActivity
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import com.torlatro.sdk.feature.cardreader.ui.readers.TouchReaderInfoSettings
import com.torlatro.sdk.feature.cardreader.ui.refunds.RefundsActivity
import com.torlatro.sdk.feature.cardreader.ui.settings.TerminalTippingSettingsFragment
import com.torlatro.sdk.feature.cardreader.ui.settings.TippingSettingsFragment
import com.torlatro.sdk.feature.cardreader.ui.settings.v3.V3TippingSettingsFragment
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.DevModeFeature
import com.torlatro.sdk.features.FeatureConf
import dependencies.TagScope.ActiveTagSession
import dependencies.KeyTag
import accessibility.TextStore
import app.network.NetworkClientFactory as ConnectionMonitor
import offlinepayment.OfflinePaymentManager
import app.location.LocationService as ReaderEnvironment
import device2.PaymentSettings as AppInfo
import session.LoadedSession as UserModule
import analytics.Analytics
import deeplink.DeepLinkParser
import app.logging.Logger2 as DatadogUtil
import app.cardreader.ConfigProvider as RemoteConfig
import app.lifecycle2.LifecycleRegistry as ModuleRegister
import app.lifecycle2.LifecycleRegistry as ModuleRegistry
import readersession.ReaderSessionFactory
import app.cardreader.tracking.ReaderEventTracker
import offline.OfflineConfigStore as TerminalSettingsStore

/**
 * Public face of the card reader feature; its only implementation here is the Configuration
 * object, which serves every member from the holder.
 */
interface CardReaderFeature {

    /**
     * Configuration looks this up again on each read, so it fails with
     * CardReaderFeatureNotInitializedException before initialization rather than caching null.
     */
    val refundsManager: RefundsManager

    companion object {
        @JvmField
        val configuration = Configuration
    }

    /**
     * Stateless apart from the lateinit modules and powerManager; all built components live in the
     * CardReaderFeatureHolder instance, so the object can be referenced before initialization
     * without building anything.
     */
    object Configuration : CardReaderFeature, FeatureConf, DevModeFeature {

        /**
         * networkModule, userModule, encryptor and datadogUtil are assigned only in setup; reading
         * any of them first throws UninitializedPropertyAccessException, which is why setup must
         * precede internalInit and getProvidedHeadlessPlugins.
         */
        private lateinit var networkModule: ConnectionMonitor
        /**
         * Public and read outside this object; getProvidedHeadlessPlugins takes its userConfig as
         * the plugin's session store.
         */
        lateinit var userModule: UserModule
        private lateinit var encryptor: Encryptor
        private lateinit var datadogUtil: DatadogUtil
        /**
         * Assigned in initSdk rather than setup, so getProvidedHeadlessPlugins needs a completed
         * initialization even for this field.
         */
        private lateinit var powerManager: PowerManager

        /**
         * Returned unchanged by getID as the feature's identifier.
         */
        private const val featureId = "CardReaderPayments"

        /**
         * Passed to ReadersManager.create as its enabled argument; nothing in this object changes
         * it.
         */
        private var enabled = true

        /**
         * Builds the whole component graph at most once; double-checked locking on the holder
         * keeps a second or concurrent call from building a second graph.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        private fun initSdk(
            context: Context,
            serviceProvider: ServiceProvider,
            merchantAuth: MerchantAuthService,
            authSession: AuthSession,
            environment: ReaderEnvironment,
            eventReporter: EventReporter,
            appInfo: AppInfo,
            offlineEnabled: Boolean,
            bluetoothEnabled: Boolean,
            paymentFeatureViewState: Any?,
            closeable: ActiveTagSession,
            readersUpdatesEnabled: Boolean,
            authConfig: AuthConfig,
        ) {
            // Fast path without taking the lock once a holder exists, so repeated internalInit
            // calls return immediately.
            if (CardReaderFeatureHolder.getInstance() != null) {
                return
            }
            // Locks on the Configuration object itself. Two threads that both passed the first
            // check queue here, and the re-check below makes the second one return without
            // building.
            synchronized(this) {
                if (CardReaderFeatureHolder.getInstance() != null) {
                    return
                }
                // Runs before any component is created, so the pinpad flag is updated before the
                // managers below are built.
                DeviceChecks.updatePinpadFlag(context)

                // The !! turns a missing PowerManager system service into a NullPointerException,
                // aborting initialization before the holder is set.
                powerManager = context.getSystemService(PowerManager::class.java)!!
                // One Translations instance, tied to the merchant session, is shared by the
                // readers manager and the refunds manager.
                val translations = Translations.create(context, merchantAuth.session)

                // The same Bluetooth helper goes to the readers manager and to the feature
                // instance, so both work with one adapter wrapper.
                val bluetoothHelper = BluetoothHelper.getInstance(context)

                val featureSessionFactory = ReaderSessionFactory.getInstance()
                val terminalsSettings = TerminalSettingsStore.factory.create(context)

                // Reads networkModule, encryptor and datadogUtil from setup. Its
                // transactionsManager, eventsLoopConfig, paymentsEventsLoop and
                // accessibilityManager feed every later step, so it must be created before them.
                val readersManager = ReadersManager.create(
                    context,
                    bluetoothHelper,
                    networkModule,
                    appInfo,
                    merchantAuth,
                    authSession,
                    eventReporter,
                    translations,
                    environment,
                    terminalsSettings,
                    readersUpdatesEnabled,
                    enabled,
                    encryptor,
                    authConfig,
                    datadogUtil,
                )

                // Wraps the readers manager together with a persistent UpdateStore created from
                // the context.
                val readersUpdateManager = ReadersUpdateManager.create(
                    context,
                    readersManager,
                    UpdateStore.create(context)
                )
                // Shows a reader's software update as a notification; the update notification
                // worker keeps it in the foreground while the update runs.
                val updateNotificationManager = UpdateNotificationManager.create(
                    context,
                    readersManager,
                    NotificationFactory.createNotificationFactory(context)
                )

                // Shares the connection monitor, app info, environment and translations given to
                // the readers manager.
                val refundsManager =
                    RefundsManager.create(
                        merchantAuth,
                        networkModule,
                        appInfo,
                        environment,
                        translations
                    )
                val analytics = Analytics.create(eventReporter)
                // Resolved for the merchant's session, so it follows the same session as
                // translations.
                val remoteConfig = RemoteConfig.singleton.getInstance(merchantAuth.session)
                // Repository for unpaired connected readers, later exposed through
                // getMirivoTransport.
                val mirivoRepository = getRepository(context)
                val headless = HeadlessManager.create(eventReporter)

                // Arguments are positional, so their order must match the CardReaderFeatureImpl
                // constructor. EventsLoop.startLoop("card-reader") starts its loop here, before
                // the holder is published.
                val holder = CardReaderFeatureImpl(
                    translations,
                    bluetoothHelper,
                    readersManager.transactionsManager,
                    featureSessionFactory,
                    readersManager.eventsLoopConfig,
                    refundsManager,
                    analytics,
                    remoteConfig,
                    userModule,
                    readersManager,
                    readersUpdateManager,
                    environment,
                    EventsLoop.startLoop("card-reader"),
                    appInfo,
                    readersManager.paymentsEventsLoop,
                    mirivoRepository,
                    headless,
                    ReaderEventTracker.create(eventReporter),
                )
                // Published only after every component above was built, so an exception in any
                // create call leaves the holder null and a later call can retry from scratch.
                CardReaderFeatureHolder.setInstance(holder)
                // The same instance is also registered with the locator, so both lookups return
                // one object.
                CardReaderLocator.register(holder)

                // Each dependency is resolved now and registered as a fixed single instance
                val delegate = readersManager.accessibilityManager.delegate
                // Each factory ignores both of its arguments and returns a value captured
                // beforehand, so every lookup of the key yields that same object.
                closeable.open(KeyTag(TextStore::class.java)) { _, _ ->
                    delegate
                }
                // Taken once from the transactions manager, so the key stays bound to this
                // configuration store even if the manager later exposes another.
                val configurationStore = readersManager.transactionsManager.configuration
                closeable.open(KeyTag(ConfigurationStore::class.java)) { _, _ ->
                    configurationStore
                }
                closeable.open(KeyTag(ReadersUpdateManager::class.java)) { _, _ ->
                    readersUpdateManager
                }
                closeable.open(KeyTag(UpdateNotificationManager::class.java)) { _, _ ->
                    updateNotificationManager
                }
                // Copied into a local so the lambda keeps this instance even if a later setup call
                // reassigns the lateinit field.
                val connectionMonitor = networkModule
                closeable.open(KeyTag(ConnectionMonitor::class.java)) { _, _ ->
                    connectionMonitor
                }
                // The is check below smart-casts this local, which is why the readers object is
                // read into a val first.
                val manager = readersManager.transactionsManager.readers
                // The offline keys are registered only when the readers object implements
                // OfflinePaymentManager. Otherwise neither OfflinePaymentManager, OfflineForwardQueue
                // nor ForwardPaymentManager gets a key in this session.
                if (manager is OfflinePaymentManager) {
                    // Registers the readers object itself under the OfflinePaymentManager key.
                    closeable.open(KeyTag(OfflinePaymentManager::class.java)) { _, _ ->
                        manager
                    }
                    // Read once here, so the queue key always returns this forwarder object.
                    val forwarder = manager.forwarder
                    closeable.open(KeyTag(OfflineForwardQueue::class.java)) { _, _ ->
                        forwarder
                    }
                    // The forward workers send the stored payments through it.
                    val forwardService = manager.forwardService
                    closeable.open(KeyTag(ForwardPaymentManager::class.java)) { _, _ ->
                        forwardService
                    }
                }
            }
        }

        /**
         * Like every getter below, reads the holder on each call and throws
         * CardReaderFeatureNotInitializedException until initSdk has set it, including after a
         * failed initialization.
         */
        fun getHeadlessManager() = CardReaderFeatureHolder.getInstance()?.headless
            ?: throw CardReaderFeatureNotInitializedException()

        fun getPaymentSession() = CardReaderFeatureHolder.getInstance()?.sessions
            ?: throw CardReaderFeatureNotInitializedException()

        /**
         * Internal: returns the view state built into the feature instance.
         */
        internal fun getCardReaderSettings() = CardReaderFeatureHolder.getInstance()?.viewState
            ?: throw CardReaderFeatureNotInitializedException()

        override val refundsManager: RefundsManager get() = CardReaderFeatureHolder.getInstance()?.refundsManager
            ?: throw CardReaderFeatureNotInitializedException()

        fun getTransactionsManager() = CardReaderFeatureHolder.getInstance()?.transactionsManager
            ?: throw CardReaderFeatureNotInitializedException()

        /**
         * Returns the feature's transport, built from the unpaired connected readers repository.
         */
        internal fun getMirivoTransport() = CardReaderFeatureHolder.getInstance()?.transport
            ?: throw CardReaderFeatureNotInitializedException()

        /**
         * Both aliases name LifecycleRegistry, so the cast succeeds for any LifecycleRegistry. Any
         * other registry, or any of the four modules missing, fails with IllegalStateException
         * from error(), and the message names the missing class. Fields assigned before the
         * failure keep their values.
         */
        override fun setup(register: ModuleRegistry) {
            val moduleRegister = (register as? ModuleRegister) ?: error("Register is not implemented correctly.")
            networkModule = (moduleRegister.find(ConnectionMonitor::class.java)
                ?: error("No module found for: ${ConnectionMonitor::class.java}"))
            userModule = (moduleRegister.find(UserModule::class.java)
                ?: error("No module found for: ${UserModule::class.java}"))
            encryptor = (moduleRegister.find(Encryptor::class.java)
                ?: error("No module found for: ${Encryptor::class.java}"))
            datadogUtil = (moduleRegister.find(DatadogUtil::class.java)
                ?: error("No module found for: ${DatadogUtil::class.java}"))
        }

        /**
         * Always returns "CardReaderPayments".
         */
        override fun getID() = featureId

        /**
         * Forwards every argument unchanged to initSdk; the double-checked lock there is what
         * makes repeated calls harmless.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        override fun internalInit(
            context: Context,
            serviceProvider: ServiceProvider,
            merchantAuth: MerchantAuthService,
            authSession: AuthSession,
            environment: ReaderEnvironment,
            eventReporter: EventReporter,
            appInfo: AppInfo,
            offlineEnabled: Boolean,
            bluetoothEnabled: Boolean,
            paymentFeatureViewState: Any?,
            closeable: ActiveTagSession,
            readersUpdatesEnabled: Boolean,
            authConfig: AuthConfig,
        ) {
            initSdk(
                context,
                serviceProvider,
                merchantAuth,
                authSession,
                environment,
                eventReporter,
                appInfo,
                offlineEnabled,
                bluetoothEnabled,
                paymentFeatureViewState,
                closeable,
                readersUpdatesEnabled,
                authConfig,
            )
        }

        /**
         * Only DirectPair is checked: it is valid exactly when DeepLinkParser.isValid accepts its
         * uri. Every other action, including non-card-reader ones, is reported valid.
         */
        override fun isActionValid(action: Action): Boolean = when (action) {
            is CardReaderResult.DirectPair -> DeepLinkParser.isValid(action.uri)
            else -> true
        }

        /**
         * Builds the plugin eagerly, so calling this before initSdk completes throws
         * CardReaderFeatureNotInitializedException. It also reads userModule and powerManager, so
         * setup and initSdk must both have run.
         */
        override fun getProvidedHeadlessPlugins(): List<Any> = listOf(
            CardReaderHeadlessPlugin(
                eventsLoopConfig = getPaymentSession(),
                mirivoTransport = getMirivoTransport(),
                transactionsManager = getTransactionsManager(),
                sessionStore = userModule.userConfig,
                paymentSettings = CardReaderFeatureHolder.getInstance()?.sdkInfo ?: throw CardReaderFeatureNotInitializedException(),
                // the readers are looked up, but the plugin is given no presenter
                uiPresenter = getTransactionsManager().readers.let { null },
                readerEvents = datadogUtil,
                readerHost = getHeadlessManager(),
                powerManager = powerManager,
            )
        )

        /**
         * Throws instead of silently doing nothing when called before initialization.
         */
        override fun start() {
            CardReaderFeatureHolder.getInstance()?.start()
                ?: throw CardReaderFeatureNotInitializedException()
        }

        /**
         * Same precondition as start: it throws if the holder was never set.
         */
        override fun stop() {
            CardReaderFeatureHolder.getInstance()?.stop()
                ?: throw CardReaderFeatureNotInitializedException()
        }

        /**
         * On devices where DeviceChecks reports a Torlatro terminal or Taquito, BluetoothPermission
         * is never requested. Empty and DirectPair also drop both location entries
         * there. Actions not listed need nothing.
         */
        override fun requirements(action: Action): List<Permissions> {
            // On a phone, Empty yields four entries: login for payment scope, location permission,
            // location system feature and Bluetooth permission. On a detected terminal only the
            // login entry remains.
            return when (action) {
                is CardReaderResult.Empty -> mutableListOf<Permissions>(Authentication.AuthenticationLogin(Scope.Payment)).apply {
                    val detector = DeviceChecks
                    if (!detector.isTorlatroTerminal && !detector.isTaquito()) {
                        add(LocationPermission)
                        add(LocationSystemFeature)
                        add(BluetoothPermission)
                    }
                }
                is CardReaderResult.OnlinePayment -> mutableListOf<Permissions>(
                    WirelessSystemFeature,
                    Authentication.AuthenticationLogin(Scope.Payment),
                ).apply {
                    // Unlike Empty, location is requested here on every device. Only
                    // Bluetooth depends on the device check.
                    add(LocationPermission)
                    add(LocationSystemFeature)
                    val detector = DeviceChecks
                    if (!detector.isTorlatroTerminal && !detector.isTaquito()) {
                        add(BluetoothPermission)
                    }
                }
                is CardReaderResult.OfflinePayment -> mutableListOf<Permissions>(Authentication.AuthenticationLogin(Scope.Payment)).apply {
                    add(LocationPermission)
                    add(LocationSystemFeature)
                    val detector = DeviceChecks
                    if (!detector.isTorlatroTerminal && !detector.isTaquito()) {
                        add(BluetoothPermission)
                    }
                    // WirelessSystemFeature is added only when the readers object reports a match
                    // for the action's payment properties under the current enabled config;
                    // otherwise offline payment proceeds without that prerequisite.
                    if (getTransactionsManager().readers.matches(
                            action.readerPaymentProperties,
                            getTransactionsManager().config.enabled
                        )
                    ) {
                        add(WirelessSystemFeature)
                    }
                }
                is CardReaderResult.Refund2 -> listOf(
                    WirelessSystemFeature,
                    Authentication.AuthenticationElevation(Scope.Refund),
                    LocationPermission,
                    LocationSystemFeature,
                )
                is CardReaderResult.Transaction -> mutableListOf<Permissions>(
                    WirelessSystemFeature,
                    Authentication.AuthenticationLogin(Scope.Payment),
                )
                is CardReaderResult.DirectPair -> mutableListOf<Permissions>(
                    WirelessSystemFeature,
                    Authentication.AuthenticationLogin(Scope.Payment),
                ).apply {
                    val detector = DeviceChecks
                    if (!detector.isTorlatroTerminal && !detector.isTaquito()) {
                        add(LocationPermission)
                        add(LocationSystemFeature)
                        add(BluetoothPermission)
                    }
                }
                else -> emptyList()
            }
        }

        /**
         * Any action without a branch, Transaction included, throws AssertionError rather than
         * returning a default screen.
         */
        override fun screen(action: Action): Fragment = when (action) {
            is CardReaderResult.TippingSettings -> when (action.readerModel) {
                // V1 and V2 readers share one fragment; like V3, it receives the market link and
                // the refund-tip toggle.
                ReaderModel.MirivoV1, ReaderModel.MirivoV2 -> TippingSettingsFragment.newInstance(action.marketUri, action.showRefundTipToggle)
                ReaderModel.MirivoV3 -> V3TippingSettingsFragment.newInstance(action.marketUri, action.showRefundTipToggle)
                // These two models get the market link and the model rather than the refund toggle.
                ReaderModel.MirivoTouchV1, ReaderModel.MirivoTerminal2 -> TerminalTippingSettingsFragment.newInstance(action.marketUri!!, action.readerModel)
                else -> throw AssertionError("Invalid TippingSettings Action: $action")
            }
            is CardReaderResult.Empty -> {
                val detector = DeviceChecks
                // Phones get the reader list screen; detected terminals get the touch reader info
                // screen instead.
                if (!detector.isTorlatroTerminal && !detector.isTaquito()) CardReadersActivity() else TouchReaderInfoSettings()
            }
            is CardReaderResult.OnlinePayment, is CardReaderResult.OfflinePayment -> CardPaymentActivity()
            is CardReaderResult.Refund2 -> RefundsActivity()
            is CardReaderResult.DirectPair -> {
                // A uri that DeepLinkParser cannot parse falls back to the plain reader list, so
                // DirectPair always produces a screen.
                DeepLinkParser.parse(action.uri)?.let { deepLink ->
                    CardReadersActivity.createWithDirectPairData(deepLink)
                } ?: CardReadersActivity()
            }
            else -> throw AssertionError("Action is not CardReaderAction: $action")
        }

        /**
         * In dev mode only Empty needs anything, and it also requires
         * BluetoothSystemFeature, which requirements does not ask for.
         */
        override fun devModeRequirements(action: Action) = when (action) {
            is CardReaderResult.Empty -> mutableListOf<Permissions>(Authentication.AuthenticationLogin(Scope.Payment)).apply {
                // On a phone this yields five entries: the four from requirements plus the
                // Bluetooth system feature. On a detected terminal only the login entry remains.
                val detector = DeviceChecks
                if (!detector.isTorlatroTerminal && !detector.isTaquito()) {
                    add(LocationPermission)
                    add(LocationSystemFeature)
                    add(BluetoothPermission)
                    add(BluetoothSystemFeature)
                }
            }
            is CardReaderResult.OnlinePayment -> emptyList()
            is CardReaderResult.OfflinePayment -> emptyList()
            is CardReaderResult.Refund2 -> emptyList()
            else -> emptyList()
        }

        /**
         * Dev mode maps fewer actions than screen. OfflinePayment, DirectPair, Transaction
         * and TippingSettings all reach the AssertionError branch.
         */
        override fun devModeScreen(action: Action): Fragment = when (action) {
            is CardReaderResult.Empty -> {
                // Same device split as screen, so a terminal shows the touch reader info screen in
                // dev mode too.
                val detector = DeviceChecks
                if (!detector.isTorlatroTerminal && !detector.isTaquito()) CardReadersActivity() else TouchReaderInfoSettings()
            }
            is CardReaderResult.OnlinePayment -> DevModeCardPaymentActivity()
            is CardReaderResult.Refund2 -> DevModeCardRefundActivity()
            else -> throw AssertionError("Action is not CardReaderAction: $action")
        }
    }
}

/** A new pairing flow on each read, for the readers screens. */
internal val CardReaderFeature.Companion.readers: com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings
    get() = CardReaderFeatureHolder.getInstance()?.createReaders()
        ?: throw CardReaderFeatureNotInitializedException()
