/*
 * Sets up the whole app process: it builds the dependency graphs, starts logging, error hooks,
 * analytics, payment-device services and the lifecycle status tracking, and then hands out
 * components to the rest of the app. In onCreate, three linked components are built first. Each is
 * registered by type in ComponentLocator before the injected fields are filled and used. The
 * registration, customer and support-deletion components are built lazily from the view component,
 * and each can be dropped through its clear call so that the next access builds a fresh one. A
 * separate payment process is detected early and skips all of this setup.
 */
package com.valsalia

import android.app.Application
import com.valsalia.sale.core.App
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.fullstory.FS
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonIOException
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.performance.FirebaseMonitor
import com.valsalia.core.performance.PerformanceRegistry
import com.valsalia.core.performance.TimeoutPerformanceMonitor
import com.valsalia.data.di.module.NetModule
import com.valsalia.data.service.CrashlyticsUserTracker
import com.valsalia.di.component.AppComponent
import com.valsalia.di.component.AppComponent2
import com.valsalia.di.component.ApplicationComponent
import com.valsalia.di.component.ApplicationInjector
import com.valsalia.di.component.ComponentFactory
import com.valsalia.di.component.CloseableDisposeComponent
import com.valsalia.di.component.DaggerComponent
import com.valsalia.di.component.ScopedSupportDeletionComponent
import com.valsalia.di.component.ViewScopedComponent
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.ProductCacheService
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import com.valsalia.presentantion.SnackbarLogTree
import com.valsalia.presentantion.core.AppStatusHolder
import com.valsalia.presentantion.core.mediator.ApplicationMediator
import com.valsalia.presentantion.core.mediator.ViewMediator
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentBluetoothNotifier
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector
import com.valsalia.presentantion.belrorio.refund.RefundFeature
import com.valsalia.presentantion.sale.favorites.EditFavoritesFeature
import com.valsalia.presentantion.sale.favorites.FavoritesComponent
import com.valsalia.presentantion.sale.payment.PaymentFeature
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkComponent
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import com.valsalia.printers.periphery.Printer
import di.CustomerComponentProvider
import app.customer.di.CustomerComponentHolder
import di.DeletionComponentHolder
import app.customer.di.CustomerFragmentsInjector
import app.delete.DeleteAccountComponent
import app.registration.RegistrationComponent
import device.DeviceComponentFactory
import app.refund.di.RefundDependencies
import paymentfeature.di.BaseDependencies
import app.telemetry.init as initSentry
import app.di.core.AppModule
import config.AppConfig
import config.ConfigHolder
import installlink.InstallLinkData
import remoteconfig.RemoteConfigDefaults
import rxhooks.RxHooks
import io.intercom.android.sdk.Intercom
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import analytics.AnalyticsHub
import analytics.AnalyticsLifecycle
import analytics.AnalyticsService
import analytics.AnalyticsTracker
import logging2.Logger2 as Logger
import tracking.LogcatConsumer
import analytics.MixpanelTracker
import di.ComponentLocator
import di.ViewModelFactoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import background.BackgroundInjector
import di.BackgroundInjectorProvider
import timber.log.Timber

open class AndroidApplication : App(), ViewInjectorProvider,
    ViewModelFactoryProvider, BackgroundInjectorProvider,
    CustomerComponentProvider, DeletionComponentHolder,
    RegistrationComponentManager, Configuration.Provider, CustomerComponentHolder {

    /**
     * Created on first access and read through value; resetRegistration clears it. Touching it
     * before initDependencies fails, because the factory reads the lateinit viewComponent.
     */
    private val registrationComponent by lazy { createRegistrationComponent(app = this) }
    /**
     * Same lazy pattern as the registration component; both customerComponent() and getComponent()
     * return its value, and release() clears it.
     */
    private val customerComponent by lazy { createCustomerComponent(app = this) }
    /**
     * Built from both the application and the view component; cleared by deleteSupportData.
     */
    private val supportDeletionComponent by lazy { createSupportDeletionComponent(this) }
    /**
     * Root graph, built from the app module and the net module. The view and background components
     * both take it as their parent or dependency.
     */
    private lateinit var applicationComponent: AppComponent
    /**
     * Child of applicationComponent; it injects this class and serves most feature dependencies
     * registered in ComponentLocator.
     */
    private lateinit var viewComponent: ApplicationInjector
    /**
     * Returned from backgroundInjector(); it only exists once onCreate has run initDependencies.
     */
    private lateinit var backgroundComponent: ApplicationComponent
    
    /**
     * Multibound set; each entry is handed to AnalyticsHub during onCreate.
     */
    @Inject
    lateinit var analyticsServices: Set<@JvmSuppressWildcards AnalyticsService>

    /**
     * Each entry gets init() in onCreate and flush() in onTerminate.
     */
    @Inject
    lateinit var analyticsResources: Set<@JvmSuppressWildcards AnalyticsLifecycle>

    @Inject
    lateinit var notificationRegistrar: NotificationRegistrar

    @Inject
    lateinit var productSyncService: ProductCacheService

    /**
     * Shared by the process lifecycle observer, which writes the foreground or background status,
     * and by the SnackbarLogTree planted in onCreate.
     */
    @Inject
    lateinit var statusService: AppStatusHolder

    @Inject
    lateinit var viewFactory: ViewModelProvider.Factory
    
    /**
     * Only valid after viewComponent.inject(this) in onCreate; earlier calls throw because the
     * field is lateinit.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory = viewFactory
    
    @Inject
    lateinit var valsaliaPaymentBluetoothNotifier: ValsaliaPaymentBluetoothNotifier
    
    @Inject
    lateinit var valsaliaPaymentEagerConnector: ValsaliaPaymentEagerConnector

    /**
     * Both setters are asynchronous; nothing here waits for them or triggers a fetch.
     */
    private fun configureRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.DEFAULTS)
    }

    /**
     * Order matters: viewComponent and backgroundComponent both need applicationComponent, and
     * every registration below reads an already built component.
     */
    private fun initDependencies() {

        applicationComponent = ComponentFactory.builder()
            .setApplicationModule(AppModule(this))
            .setNetModule(createNetModule())
            .build()
        viewComponent = AppComponent2.builder()
            .setParentComponent(applicationComponent)
            .setModule(ProcessingReceiptModule())
            .setDependency(
                DeviceComponentFactory.builder().create(
                    context = this,
                    singleton = applicationComponent.scope()
                )
            )
            .build()
        backgroundComponent = DaggerComponent.builder()
            .appComponent(applicationComponent)
            .build()
        // Keys are full Kotlin types, including generic arguments. For example,
        // Provider<PaymentFeature.Dependencies> and Provider<RefundFeature.Dependencies> are
        // separate entries.
        ComponentLocator.register(
            kotlin.reflect.typeOf<AppComponent>(), applicationComponent
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<ApplicationInjector>(), viewComponent
        )
        // The same applicationComponent instance is registered under four keys: AppComponent,
        // ApplicationMediator, PosLinkComponent and FavoritesComponent. viewComponent itself is
        // registered under ApplicationInjector and ViewMediator.
        ComponentLocator.register(
            kotlin.reflect.typeOf<ApplicationMediator>(), applicationComponent
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<ViewMediator>(), viewComponent
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<RefundDependencies>(),
            viewComponent.refundDependencies()
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<Provider<RefundFeature.Dependencies>>(),
            viewComponent.refundFeatureDependenciesProvider()
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<PosLinkComponent>(),
            applicationComponent
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<Provider<PosLinkConfigurationFeature.Dependencies>>(),
            viewComponent.posLinkDependenciesProvider()
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<FavoritesComponent>(),
            applicationComponent
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<Provider<EditFavoritesFeature.Dependencies>>(),
            viewComponent.favoritesDependenciesProvider()
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<Provider<PaymentFeature.Dependencies>>(),
            viewComponent.paymentDependenciesProvider()
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<BaseDependencies>(),
            viewComponent.baseDependencies()
        )
        ComponentLocator.register(
            kotlin.reflect.typeOf<app.payment.di.AppComponent>(),
            viewComponent.paymentAppComponent()
        )
    }

    override fun attachBaseContext(base: Context) {
        // Runs before super.attachBaseContext, using the base context passed in.
        FS.init(this, base)
        super.attachBaseContext(base)
        // MultiDex is installed only after super.attachBaseContext, once the base context is
        // attached.
        MultiDex.install(this)
    }

    private fun initIntercom() {
        Intercom.initialize(
            this,
            "YOUR_INTERCOM_API_KEY",
            "YOUR_INTERCOM_APP_ID"
        )
        // Both the launcher and in-app messages start hidden.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)
    }

    private fun isStripeTapToPayProcess(): Boolean {
        // Needs API 33 or higher; on older versions this is always false, so full setup runs.
        // Example: a process named "<package>:stripetaptopay" on API 33 returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                Application.getProcessName().endsWith(":stripetaptopay")
    }

    private fun checkAppInstallLink() {
        // The callback may receive null; logInstallLinkData ignores that case.
        InstallLinkData.fetch(applicationContext) { link ->
            logInstallLinkData(link)
        }
    }

    private fun initPerformanceMonitors() {
        PerformanceRegistry.addMonitor(monitor = FirebaseMonitor())
        PerformanceRegistry.addMonitor(
            monitor = TimeoutPerformanceMonitor(
                scope = ProcessLifecycleOwner.get().lifecycle.coroutineScope + Dispatchers.IO
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        // In that process, only super.onCreate runs: no SDKs, components, injection or observers
        // are set up, so the injected fields stay uninitialized there.
        if (isStripeTapToPayProcess()) {
            return
        }

        initSdks()

        CrashlyticsUserTracker.reportDeviceContext(this)

        // Config and log consumers are set before the components are built, so logging works
        // during dependency setup.
        ConfigHolder.set(AppConfig())

        Logger.addConsumer(LogcatConsumer())
        Logger.addConsumer(TimberLogTree())
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        initIntercom()

        val errorHandler: (Throwable) -> Unit = { handleRxError(this, it) }
        // Installed before initDependencies, so Rx errors raised while the components are built
        // already reach handleRxError.
        RxHooks.setErrorHandler { errorHandler(it) }

        initDependencies()

        // The registrar comes straight from applicationComponent, before the fields of this class
        // are injected.
        applicationComponent.notificationRegistrar().start()

        // From here on, the lateinit fields are usable; every later step depends on them.
        viewComponent.inject(this)

        val processLifecycleOwner = ProcessLifecycleOwner.get()

        processLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) =
                super.onCreate(owner)

            override fun onDestroy(owner: LifecycleOwner) =
                super.onDestroy(owner)

            override fun onPause(owner: LifecycleOwner) =
                super.onPause(owner)

            override fun onResume(owner: LifecycleOwner) =
                super.onResume(owner)

            // Process start and stop track whether any activity is visible; this maps them to the
            // FOREGROUND and BACKGROUND status values.
            override fun onStart(owner: LifecycleOwner) {
                statusService.setStatus(AppStatus.FOREGROUND)
            }

            override fun onStop(owner: LifecycleOwner) {
                statusService.setStatus(AppStatus.BACKGROUND)
            }
        })
        // Planted after the observer is registered, sharing the same statusService.
        Timber.plant(SnackbarLogTree(this, statusService))

        AnalyticsHub.registerServices(analyticsServices)

        // Services are registered with the hub before each lifecycle resource is initialized.
        analyticsResources.forEach { it.init() }

        // Both payment Bluetooth services start only after injection and the analytics setup.
        valsaliaPaymentBluetoothNotifier.start()

        valsaliaPaymentEagerConnector.start()

        checkAppInstallLink()

        configureRemoteConfig()

        Logger.debug("Application", "Launched")

        // Performance monitors are added last, after every other setup step.
        initPerformanceMonitors()
    }

    override fun onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this flush does not
        // run when a real device kills the process.
        analyticsResources.forEach { it.flush() }
        super.onTerminate()
    }

    override fun backgroundInjector(): BackgroundInjector {
        // Only valid after onCreate; in the payment process the lateinit field is never set.
        return backgroundComponent
    }

    override fun customerComponent(): CustomerFragmentsInjector {
        return customerComponent.value
    }

    override fun getComponent(): CustomerFragmentsInjector = customerComponent.value

    override fun release() {
        customerComponent.clear()
    }

    override fun registrationComponent(): RegistrationComponent {
        return registrationComponent.value
    }

    override fun resetRegistration() {
        registrationComponent.clear()
    }

    override fun getAppComponent(): com.valsalia.presentantion.AppComponent {
        return viewComponent
    }

    override fun deletionComponent(): DeleteAccountComponent {
        return supportDeletionComponent.value
    }

    open fun deleteSupportData() {
        supportDeletionComponent.clear()
    }

    /**
     * Starts the app again from its launcher activity in a new task, clearing the current one.
     */
    fun restart() {
        // If the package has no launcher activity, nothing happens.
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
        startActivity(Intent.makeRestartActivityTask(launch.component))
    }

    /**
     * Subclasses may supply another net module; it is read once, while the root component is
     * built.
     */
    protected open fun createNetModule(): NetModule {
        return NetModule()
    }

    /**
     * Called first in onCreate, before logging and the components exist; the base version only
     * starts telemetry.
     */
    protected open fun initSdks() {
        initSentry(this)
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .build()

    /**
     * Errors of these types are dropped silently by handleRxError. Subclasses of these types also
     * match, because the checks use is.
     */
    private fun isIgnorableError(throwble: Throwable): Boolean {
        return throwble is IOException
                || throwble is InterruptedException
                || throwble is JsonIOException
                || throwble is Printer.PrinterException
    }

    companion object {

        /**
         * Reads app.viewComponent, so this must not run before initDependencies.
         */
        private fun createRegistrationComponent(app: AndroidApplication) = ViewScopedComponent(app.viewComponent)

        private fun createSupportDeletionComponent(app: AndroidApplication) =
            ScopedSupportDeletionComponent(app, app.viewComponent)

        private fun createCustomerComponent(app: AndroidApplication) =
            CloseableDisposeComponent(app.viewComponent)

        /**
         * For OnErrorNotImplementedException, the error is passed to the current thread's uncaught
         * handler and then still goes through the checks below. An UndeliverableException is
         * unwrapped to its cause if it has one. Example: an UndeliverableException wrapping an
         * IOException becomes the IOException and is ignored. One with no cause stays as is and is
         * logged via Timber.
         */
        private fun handleRxError(application: AndroidApplication, throwble: Throwable) {
            var throwable = throwble
            if (throwable is OnErrorNotImplementedException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(), throwable
                )
            }
            if (throwable is UndeliverableException) {
                // Merely log undeliverable exceptions
                throwable = throwable.cause ?: throwable
            }
            if (application.isIgnorableError(throwable)) {
                return
            }
            Timber.e(throwable)
        }

        private fun logInstallLinkData(link: InstallLinkData?) {
            // A null link means nothing is tracked.
            if (link == null)
                return
            // A missing URI or promo code becomes an empty string, so both parameters are always
            // present in the event maps.
            val sourceLink = link.getLinkUri()?.toString() ?: ""
            val promoCode = link.getPromoCode() ?: ""

            // The same two values go to both trackers, under their own event and parameter keys.
            AnalyticsTracker.trackEvent(
                AnalyticsEvent.APP_INSTALLED_BY_FACEBOOK_LINK,
                mapOf(
                    AnalyticsEventParam.SOURCE_LINK to sourceLink,
                    AnalyticsEventParam.PROMO_CODE to promoCode
                )
            )

            MixpanelTracker.trackEvent(
                MixpanelEvent.APP_INSTALLED_BY_FACEBOOK_LINK,
                mapOf(
                    MixpanelEventParam.SOURCE_LINK to sourceLink,
                    MixpanelEventParam.PROMO_CODE to promoCode
                )
            )
        }
    }
}
