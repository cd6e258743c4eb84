/*
 * Acts as the process-wide SDK instance: initialize checks the configuration and resolves the
 * backend environment and session id, then configure builds the HTTP client, one of two
 * authentication stacks, analytics, logging and health monitoring. Those services are registered
 * in a shared LifecycleRegistry, which every feature receives during setup. start and stop then
 * drive the registry, the location service and the features through the state kept in sdkState. A
 * start requested before configuration is remembered and carried out when configure finishes.
 */
package com.torlatro.sdk

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager
import com.fullstory.FS
import com.google.crypto.tink.config.TinkConfig
import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.net.HttpClient2
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.EventsAdapter
import com.torlatro.sdk.analytics.Herd
import com.torlatro.sdk.commons.Encryptor
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.auth.AuthEventTracker
import com.torlatro.sdk.core.auth.AuthIntegrator
import com.torlatro.sdk.core.auth.AuthModule
import com.torlatro.sdk.core.auth.AuthModuleImpl
import com.torlatro.sdk.core.auth.AuthProvider
import com.torlatro.sdk.core.auth.AuthenticationTrigger
import com.torlatro.sdk.core.auth.DefaultProviderAuthenticatorTrigger
import com.torlatro.sdk.core.auth.LogoutHandler
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.core.auth.TokenProviderAuthenticatorTrigger
import com.torlatro.sdk.core.auth.hasIntegratedReader
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.core.auth.withAnalytics
import com.torlatro.sdk.core.log.HealthMonitor
import com.torlatro.sdk.core.permission.PermissionModule
import com.torlatro.sdk.features.FeatureConf
import com.torlatro.sdk.interceptors.UnhealthyUrlReporterInterceptor
import com.torlatro.sdk.meta.Sessions
import device2.PaymentSettings
import appinfo.PersistentStore
import app.net.http.AuthInterceptor
import httpauth.AuthInterceptorSource
import httpheaders.AppInfoInterceptor
import httpheaders.NativeClientInterceptor
import lib.android.paypal.com.magnessdk.MagnesSDK
import lib.android.paypal.com.magnessdk.MagnesSettings
import app.location.LocationService
import com.torlatro.sdk.io.network.http.account.AccountHttpWrapperImpl
import logging.LogController
import app.diagnostics.Taggable
import app.diagnostics.createLogger
import logging.logDebug
import logging.logInfo
import app.auth.state.DetailedConfig
import app.lifecycle2.ApplicationScope
import app.lifecycle2.Lifecycle2
import app.lifecycle2.LifecycleRegistry
import network.DefaultNetworkClient
import app.network.NetworkClientFactory
import prerequisites.PrerequisiteProvider
import plugins.PluginRegistry
import app.logging.DatadogInterceptorUtil
import app.logging.DatadogLoggerFactory
import app.logging.Logger2
import gratuity.ReaderLifecycle
import app.payment.AuthConfig
import sdkapi.PluginBridge
import sdkapi.PluginHost
import app.payment.SdkConfig
import sdkapi.TorlatroAuthMode
import serviceurls.ServiceUrlRefresher
import auth.ServiceUrlRepository
import auth.ServiceUrlRepositoryProvider
import session.LoadedSession
import settings.RuntimeSettings
import dependencies.TagScope
import storage.KeyValueStorage
import okhttp3.OkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal object TorlatroSDKImpl : TorlatroSDK, Taggable by createLogger("SDK") {
    /**
     * Holds the run state. FirstVariant means stopped or never started, SecondVariant means a
     * start was requested before configuration, and ThirdVariant means running; stop() resets it
     * to FirstVariant.
     */
    private var sdkState: SdkVariant = SdkVariant.FirstVariant
    /**
     * Created when the object is first accessed, handed to every feature's internalInit, and
     * closed once all features have been initialised.
     */
    private val lifecycleConfig = TagScope.instance.initialize()
    /**
     * The LinkedHashMap keeps insertion order, so features are set up, started and stopped in the
     * order of config.featureConfs. A duplicate key replaces the value but keeps its first
     * position.
     */
    val features: MutableMap<String, FeatureConf> = LinkedHashMap()
    /**
     * Services are registered here by class key during configure, and start()/stop() start or stop
     * all of them together.
     */
    val registry = LifecycleRegistry()

    private lateinit var _analytics: Analytics
    /**
     * A pending delayed stop launched by stop(delayInMillis). start() and both stop overloads
     * cancel it first.
     */
    private var job: Job? = null
    private lateinit var locationInfoController: LocationService
    /**
     * Set by the auth branch in configure: true for the TorlatroAuthMode path and false for the
     * AuthModuleImpl path. It later selects which authenticator trigger is built.
     */
    private var usesTokenAuth = true
    private val sdkVersion = "2.52.1"
    /**
     * Starts as Initializing and is passed into the merchant-auth configuration on both auth
     * paths.
     */
    private val authStateLiveData = MutableLiveData<AuthConfigState>(AuthConfigState.Initializing)

    private lateinit var appInfo: PaymentSettings
    lateinit var authenticator: AuthenticationTrigger
    private var logoutHandler: LogoutHandler? = null
    private lateinit var pluginHost: PluginHost
    private lateinit var pluginBridge: PluginBridge
    private var workManager: WorkManager? = null

    /**
     * Set only inside configure, after app info and the logger exist.
     */
    private var configured = false

    /**
     * Returns null until configure has built the analytics tracker.
     */
    val analytics: Analytics?
        get() = if (::_analytics.isInitialized) _analytics else null

    override val authState: LiveData<AuthConfigState>
        get() = authStateLiveData

    override fun isLoggedIn(): Boolean {
        // Before configuration this reports false, whatever the LiveData currently holds.
        if (configured) {
            return authStateLiveData.value is AuthConfigState.LoggedIn
        }
        return false
    }

    override fun logout(onResult: ((Result<Boolean>) -> Unit)?) {
        // Tries the logout handler first and reports success(true) once it calls back. Otherwise
        // it delegates to the authenticator, and if configure never set one it reports an
        // IllegalStateException failure.
        val handler = logoutHandler
        if (handler != null) {
            handler.logout { onResult?.invoke(Result.success(true)) }
            return
        }
        if (::authenticator.isInitialized) {
            authenticator.logout(function = onResult)
        } else {
            onResult?.invoke(Result.failure(IllegalStateException("SDK is not initialized")))
        }
    }

    override fun login(activity: Activity, x: Int?) {
        // Needs a configured SDK, because authenticator is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        authenticator.login(activity, x) { result ->
            logInfo("Login result is -> $result")
        }
    }

    /**
     * Synchronized, so concurrent calls cannot configure twice. Any call after the first
     * successful configuration is logged and ignored.
     */
    @Synchronized
    fun initialize(config: SdkConfig) {
        if (configured) {
            logDebug("Warning, trying to configure SDK multiple times - ignoring.")
            return
        }
        // Tink is registered before any other setup step runs.
        TinkConfig.register()
        // The missing-clientId IllegalArgumentException can only be thrown when no environment was
        // configured, because the right side of the elvis is evaluated only then.
        val backendEnvironment =
            // an explicitly configured environment wins over the derived one
            config.backendEnvironment ?: createBackendEnvironment(
                config.authState,
                config.enabled,
                when (val authConfig = config.authConfig) {
                    is AuthConfig -> authConfig.clientId ?: throw IllegalArgumentException("ClientId must be set")
                }
            )
        // When the config gives no session id, a persisted one is read. If that is also null, the
        // !! throws NullPointerException.
        configure(
            config,
            backendEnvironment,
            config.session.id ?: Sessions(PersistentStore(config.context, "zalsavel-presistance")).getSessionId()!!
        )
    }

    /**
     * Builds the networking, authentication and analytics stack and initialises every configured feature.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun configure(
        config: SdkConfig,
        environment: BackendEnvironment,
        sessionId: String
    ) {
        if (configured) {
            logDebug("Warning, trying to configure SDK multiple times - ignoring.")
            return
        }

        // This runs before configured is set, so a NameNotFoundException here leaves the SDK
        // unconfigured and initialize can be called again.
        initAppInfo(config, sessionId)

        val loggerInterceptor = DatadogLoggerFactory.createLogger(config, appInfo)
        loggerInterceptor.start()
        val commonsApi = Encryptor.FACTORY.createEncryptor(config.context)
        // From here on, any repeat call returns early even if a later step throws.
        configured = true
        features.putAll(config.featureConfs)

        val connectivityManager = config.context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager

        var authProvider: AuthProvider? = null
        var authModule: AuthModuleImpl? = null
        // One repository instance is shared by the HTTP client's unhealthy-URL interceptor and by
        // the AccessTokenSource in both auth branches.
        val serviceUrlRepository = ServiceUrlRepositoryProvider.getRepository(
            environment, AccountHttpWrapperImpl(Dispatchers.IO, config.context, appInfo, loggerInterceptor), config.enabled
        )
        var serviceUrlRefresher: ServiceUrlRefresher? = null
        val authConfig = when (val configuredAuth = config.authConfig) {
            is AuthConfig -> configuredAuth
        }
        val authConfigType = authConfig.authMode
        val merchantAuth: MerchantAuth
        val interceptor: AuthInterceptor
        val client: OkHttpClient
        val authIntegrator: AuthIntegrator
        val networkClient: NetworkClientFactory
        val redirectProvider: AccessTokenSource

        // TorlatroAuthMode uses a TorlatroAuth-backed provider, and any other mode builds an
        // AuthModuleImpl. Each branch assigns every val declared above.
        when (authConfigType) {

            is TorlatroAuthMode -> {
                // A provider supplied in the config is used as is; otherwise one is built from the
                // environment and auth config.
                val provider = authConfigType.authProvider
                    ?: createAuthProvider(environment, authConfig, config.context)
                authProvider = provider
                merchantAuth = MerchantAuth.COMPANION.from(
                    DetailedConfig.DefaultDetailedConfig(TorlatroAuth.getInstance(), authStateLiveData)
                )
                authIntegrator = AuthIntegrator.create(TorlatroAuth.getInstance())
                interceptor = AuthInterceptor.FACTORY.create(AuthInterceptorSource.Provider(provider, merchantAuth))
                client = createHttpClient(appInfo, interceptor, loggerInterceptor, true, serviceUrlRepository)

                // Tokens for redirects come from the provider with Scope.Payment and false as the
                // second argument.
                redirectProvider = AccessTokenSource.create(serviceUrlRepository) {
                    provider.getToken(Scope.Payment, false)
                }
                networkClient = DefaultNetworkClient(client, connectivityManager, redirectProvider)
                usesTokenAuth = true
            }

            else -> {
                // Storage is built with the encryptor created above and shared by the auth module
                // and the merchant module.
                val keyValueStorage = KeyValueStorage.create(config.context, commonsApi)
                val module = AuthModuleImpl(
                    config.context,
                    environment.clientId,
                    authConfigType,
                    authConfig.authParameters,
                    keyValueStorage
                )
                authModule = module

                interceptor = AuthInterceptor.FACTORY.create(AuthInterceptorSource.Module(null, module))
                // Reads the module through the nullable var, so it yields null if no module or
                // token is available.
                redirectProvider = AccessTokenSource.create(serviceUrlRepository) {
                    authModule?.requestToken(Scope.Payment, false)?.token
                }

                client = createHttpClient(appInfo, interceptor, loggerInterceptor, true, serviceUrlRepository)
                networkClient = DefaultNetworkClient(client, connectivityManager, redirectProvider)
                // The merchant module needs the finished network client, so it is created after
                // the client in this branch.
                merchantAuth = createMerchantModule(
                    module, networkClient, redirectProvider, appInfo, authStateLiveData, keyValueStorage, loggerInterceptor
                )
                authIntegrator = module
                usesTokenAuth = false
            }
        }

        // The session wraps the merchant auth and is shared by both analytics adapters and the
        // registry.
        val session = LoadedSession(merchantAuth, null)

        val magnesSettings = MagnesSettings.Builder(config.context).build()
        MagnesSDK.getInstance().setUp(magnesSettings)
        val luigi = ReaderLifecycle(MagnesSDK.getInstance(), config.context)

        // The second argument is true for POS devices or when the auth state reports an integrated
        // reader. HealthMonitor below receives the same flag.
        val analyticsTracker = Analytics.Builder(
            config.context,
            config.isPosDevice || hasIntegratedReader(config.authState)
        )
            .addAdapter(Herd.Adapter.create(session, appInfo))
            .addAdapter(EventsAdapter.create(session, appInfo))
            .apply {
                // Buffered analytics events are flushed at most hourly unless flushed some other
                // way; verbose configs also turn on debug logging.
                flushInterval(1L, TimeUnit.HOURS)
                if (config.verbose) enableDebugLogging()
            }
            .build()
        _analytics = analyticsTracker

        locationInfoController = LocationService.DEFAULT.getOrCreate(config.context)

        val herdMan = HealthMonitor.create(
            config.context, networkClient, appInfo,
            config.isPosDevice || hasIntegratedReader(config.authState)
        )

        // The log controller is tied to the merchant session and the health monitor and is started
        // right away, not by start().
        val loggerController = LogController.create(config.context, merchantAuth.session, herdMan)
        loggerController.start()

        val tokenStoredListener = AuthEventTracker.withAnalytics(_analytics)

        // The auth module path gets a token based trigger, the TorlatroAuth path a provider based one
        val module = authModule
        // The module is also registered so that registry.startAll()/stopAll() drive it, and
        // setNetwork gives it the client and token source it needs for requests.
        if (!usesTokenAuth && module != null) {
            authenticator = TokenProviderAuthenticatorTrigger(module, tokenStoredListener)
            registry.register(AuthModule::class.java, module as Lifecycle2)
            module.setNetwork(networkClient.client, redirectProvider)
        } else {
            authProvider?.let {
                authenticator = DefaultProviderAuthenticatorTrigger(
                    it,
                    EventsLoop.backgroundLoop,
                    tokenStoredListener
                )
            }
        }

        serviceUrlRefresher?.let {
            it.setAuthEventTracker(tokenStoredListener)
            it.start()
        }

        // These registrations happen before the feature loop, so feature.setup(registry) can look
        // up the session, network client, merchant auth and encryptor.
        registry.register(LoadedSession.key, session)
        registry.register(NetworkClientFactory.COMPANION.clazz, networkClient)
        registry.register(MerchantAuth.COMPANION.type, merchantAuth)
        registry.register(Encryptor.FACTORY.encryptorClass, commonsApi)

        // On the auth-module path authProvider is null, so tokenFor is null. On the TorlatroAuth
        // path authModule is null and tokenFor refers to the provider's getToken.
        val permissionsManager = PermissionModule(
            config.context,
            authModule,
            networkClient,
            tokenFor = authProvider?.let { it::getToken }
        )

        registry.register(PrerequisiteProvider::class.java, permissionsManager)
        registry.register(ReaderLifecycle::class.java, luigi)
        registry.register(Logger2.LOG.loggerClass, loggerInterceptor)

        // Headless plugins from each feature are added to this registry in the loop below, and the
        // host and bridge share the same registry.
        val pluginRegistry = PluginRegistry(
            permissionsManager, loggerInterceptor
        )
        pluginHost = PluginHost(pluginRegistry)
        pluginBridge = PluginBridge(pluginRegistry)

        logDebug("Initiating features")
        // Each feature first receives the registry, then its full dependency set, then contributes
        // its headless plugins, one feature at a time in map order.
        features.forEach { (_, feature) ->
            feature.setup(registry)

            feature.internalInit(
                config.context,
                redirectProvider,
                merchantAuth,
                authIntegrator,
                locationInfoController,
                _analytics,
                appInfo,
                config.isPosDevice,
                false,
                null,
                lifecycleConfig,
                config.enabled,
                config.authState
            )
            feature.getProvidedHeadlessPlugins()
                .forEach { pluginRegistry.add(it) }
        }

        ConfigReporter.withAnalytics(_analytics).report(config)
        // Closed only after every feature has received lifecycleConfig.
        lifecycleConfig.close()
        // A start requested before configuration finished is carried out now
        if (sdkState == SdkVariant.SecondVariant) {
            start()
        }
    }

    /**
     * Bundles the auth module and its network dependencies into a ProviderDetailedConfig. The
     * TorlatroAuthMode path uses DefaultDetailedConfig instead.
     */
    private fun createMerchantModule(
        authIntegrator: AuthModule,
        networkClient: NetworkClientFactory,
        redirectProvider: AccessTokenSource,
        appInfo: PaymentSettings,
        authState: MutableLiveData<AuthConfigState>,
        keyValueStorage: KeyValueStorage,
        logger: Logger2,
    ): MerchantAuth {
        val moduleConfig = DetailedConfig.ProviderDetailedConfig(
            authIntegrator,
            networkClient,
            redirectProvider,
            appInfo,
            authState,
            keyValueStorage,
            logger
        )
        return MerchantAuth.COMPANION.from(moduleConfig)
    }

    /**
     * OkHttp runs application interceptors in the order added: unhealthy-URL reporting, auth, app
     * info, then logging, with the native header added first when isNative is true. The same
     * AuthInterceptor is also the authenticator, which OkHttp calls on authentication challenges
     * such as 401 responses.
     */
    private fun createHttpClient(
        appInfo: PaymentSettings,
        interceptor: AuthInterceptor,
        logger: Logger2,
        isNative: Boolean,
        serviceUrls: ServiceUrlRepository
    ): OkHttpClient =
        OkHttpClient.Builder()
            .apply { FS.okhttp_addInterceptors(this) }
            .authenticator(interceptor)
            .let { if (isNative) it.addInterceptor(NativeClientInterceptor()) else it }
            .let { DatadogInterceptorUtil.configureOkHttp(it, logger) }
            .addInterceptor(UnhealthyUrlReporterInterceptor(serviceUrls))
            .addInterceptor(interceptor)
            .addInterceptor(AppInfoInterceptor(appInfo))
            .addInterceptor(createLoggingInterceptor())
            .build()

    @Throws(PackageManager.NameNotFoundException::class)
    private fun initAppInfo(config: SdkConfig, sessionId: String) {
        // Runtime settings are updated before PaymentSettings is built from the context.
        RuntimeSettings.update(config.runtimeSettings)
        appInfo = PaymentSettings.fromContext(config.context, sessionId)
        logDebug("AppInfo is initialized")
        // The WorkManager instance is fetched only once, even if initAppInfo runs again.
        if (workManager == null) {
            workManager = WorkManager.getInstance(config.context)
            logDebug("work manager initialized")
        }
    }

    private fun createAuthProvider(
        environment: BackendEnvironment, authConfig: AuthConfig, context: Context
    ): AuthProvider {
        // The application context is used, so the Activity or service that passed the config is
        // not held by TorlatroAuth.
        val builder = TorlatroAuth.Configuration.builder()
            .setContext(context.applicationContext)
            .setAppName("payments-sdk")
            .setBackendEnvironment(environment)
        val configuration = builder
            .setRedirectUrl(authConfig.redirectUrl ?: throw IllegalArgumentException("RedirectUrl must be set"))
            .setHttpClient(HttpClient2.createBuilder().build())
            .build()
        // TorlatroAuth.init must run before getInstance, both here and in the MerchantModule and
        // AuthIntegrator setup that follows.
        TorlatroAuth.init(configuration)
        // The parameters come from authConfig.authParameters, the same parameters the module path
        // passes to AuthModuleImpl.
        return AuthProvider.create(TorlatroAuth.getInstance(), authConfig.authParameters)
    }

    private fun stopLocationInfo() {
        // Guarded because the location service is assigned only during configure.
        if (::locationInfoController.isInitialized) {
            locationInfoController.stop()
        }
    }

    fun start() {
        // Cancels any delayed stop, so stop(5000) followed by start() within five seconds leaves
        // the SDK running.
        job?.cancel()
        job = null

        // Already running: a second start does nothing.
        if (sdkState == SdkVariant.ThirdVariant) {
            return
        }

        // Not configured yet: remember the request and start once configuration is done
        if (!configured) {
            sdkState = SdkVariant.SecondVariant
            return
        }

        logDebug("Starting SDK")

        logInfo("Starting Modules")
        // Modules start first, then location, then features; stop() runs features before modules.
        registry.startAll()

        logInfo("Starting Cron Jobs")
        startLocationInfo()

        logInfo("Starting Features")
        features.forEach { it.value.start() }

        sdkState = SdkVariant.ThirdVariant
    }

    fun stop() {
        // Nothing to stop if never started. In the pending-start state this still runs, and
        // resetting sdkState drops the queued start.
        if (sdkState == SdkVariant.FirstVariant) return
        logDebug("Stopping SDK")

        job?.cancel()
        job = null

        logInfo("Stopping features")
        features.forEach { it.value.stop() }

        logInfo("Stopping Modules")
        registry.stopAll()

        logInfo("Stopping Cron Jobs")
        stopLocationInfo()

        logInfo("Stopping UIStateManager")
        // Back to the initial state, so a later start() runs the full start sequence again.
        sdkState = SdkVariant.FirstVariant
    }

    fun stop(delayInMillis: Long) {
        job?.cancel()
        // Replaces any earlier delayed stop, and the stop itself runs on the main dispatcher once
        // the delay has elapsed.
        job = ApplicationScope.scope.launch(Dispatchers.Main) {
            delay(delayInMillis)
            stop()
        }
    }

    private fun startLocationInfo() {
        // Guarded for the same reason as stopLocationInfo; start() only reaches it after configure
        // has assigned the controller.
        if (::locationInfoController.isInitialized) {
            locationInfoController.start()
        }
    }
}
