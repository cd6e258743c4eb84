/*
 * Builds the SDK's default dependency graph with Dagger from an Android Context and an app log
 * level. factory() hands out a Factory whose create checks both arguments, makes the
 * constructor-based modules and builds the component. The component wires all of its provider
 * fields once in initialize. Each getter then either reads a caching provider, so repeated calls
 * return one instance per component, or calls a module's provide method, sometimes with cached
 * providers as inputs. Cached instances live in each component, so two components built by create
 * hold separate copies.
 */
package com.stripe.stripeterminal.dagger;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;

import com.stripe.activate.ReaderActivationInfoProvider;
import com.stripe.activate.dagger.NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory;
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory;
import com.stripe.batchdispatcher.dagger.SqliteFeatureFlagRepositoryModule_Default_ProvideSqliteFeatureFlagRepositoryFactoryFactory;
import com.stripe.core.device.BuildValues;
import com.stripe.core.device.BuildValuesFactory;
import com.stripe.core.device.HardwareManufacturer;
import com.stripe.core.device.HardwareManufacturerFactory;
import com.stripe.core.device.SdkInt;
import com.stripe.core.device.SerialSupplier;
import com.stripe.core.device.dagger.BuildValuesModule;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideBuildValuesFactory;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideBuildValuesFactoryFactory;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideHardwareManufacturer$core_modules_deviceFactory;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideHardwareManufacturerFactory$core_modules_deviceFactory;
import com.stripe.core.device.dagger.DefaultSerialSupplierModule_ProvideSerialSupplierFactory;
import com.stripe.core.device.dagger.SdkIntModule;
import com.stripe.core.device.dagger.SdkIntModule_ProvideSdkInt$core_modules_deviceFactory;
import com.stripe.core.lpmuiplatform.DefaultPaymentMethodSpecsRepository;
import com.stripe.core.lpmuiplatform.DefaultPaymentMethodSpecsRepository_Factory;
import com.stripe.core.lpmuiplatform.PaymentMethodSpecsLoader;
import com.stripe.core.lpmuiplatform.dagger.SdkPaymentMethodSpecsModule_Companion_ProvidePaymentMethodSpecsLoader$core_modules_lpmuiplatformFactory;
import com.stripe.hardware.emv.MaskedPanExtractor;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideAppScopeFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoDispatcherFactory;
import com.stripe.localeconfig.LocaleConfigRepositoryFactory;
import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.loggingmodels.LogLevelProvider;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_Default_ProvideMonitorLogSystemFactoryFactory;
import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.crpc.LoggingCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.SdkLoggerFactoryProvider;
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderDeviceInfoFactory;
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator;
import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivationBackendFactory;
import com.stripe.stripeterminal.log.LogLevel;
import com.stripe.terminal.api.RemotePosInfoFactory;
import com.stripe.transaction.TransactionLocaleRepository;
import com.stripe.transaction.lpmuiplatform.PaymentMethodSpecsRepository;
import com.stripe.uuid.UuidGenerator;
import com.stripe.uuid.dagger.UuidModule;
import com.stripe.uuid.dagger.UuidModule_ProvideUuidGeneratorFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public abstract class DaggerDefaultSdkDependenciesComponent {
  // Returns a new Factory on each call. Each component it creates keeps its own cached instances,
  // so scoped objects are single only within one component.
  public static DefaultSdkDependenciesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DefaultSdkDependenciesComponent.Factory {
    @Override
    public DefaultSdkDependenciesComponent create(Context androidContext, LogLevel appLogLevel) {
      // Both arguments are required: a null Context or LogLevel throws here, before any module or
      // provider is built.
      Preconditions.checkNotNull(androidContext);
      Preconditions.checkNotNull(appLogLevel);
      // Builds one new instance of each constructor-based module for this component. The context
      // and log level are passed on and wrapped as providers in initialize.
      return new DefaultSdkDependenciesComponentImpl(new BuildValuesModule(), new SdkIntModule(), new RemotePosInfoFactoryModule(), new SdkReaderDeviceInfoFactoryModule(), new SdkLocationServicesValidatorModule(), new UuidModule(), androidContext, appLogLevel);
    }
  }

  // Holds the wiring for one graph. Fields receive their providers once in initialize, and each
  // getter either reads one of them or calls a module's provide method.
  private static final class DefaultSdkDependenciesComponentImpl implements DefaultSdkDependenciesComponent {
    private final DefaultSdkDependenciesComponentImpl defaultSdkDependenciesComponentImpl = this;

    private Provider<BuildValuesFactory> provideBuildValuesFactoryProvider;

    private Provider<BuildValues> provideBuildValuesProvider;

    private Provider<SdkInt> provideSdkInt$core_modules_deviceProvider;

    private Provider<CoroutineScope> provideAppScopeProvider;

    private Provider<ContentResolver> provideContentResolverProvider;

    private Provider<Context> androidContextProvider;

    private Provider<LoggerFactory> provideLoggerFactoryProvider;

    private Provider<DefaultPaymentMethodSpecsRepository> defaultPaymentMethodSpecsRepositoryProvider;

    private Provider<PaymentMethodSpecsLoader> providePaymentMethodSpecsLoader$core_modules_lpmuiplatformProvider;

    private Provider<MaskedPanExtractor> provideDefaultMaskedPanExtractorProvider;

    private Provider<LogLevel> logLevelProvider;

    private Provider<LogLevelProvider> provideLogLevelProvider;

    private Provider<SdkLoggerFactoryProvider> providesTerminalSdkLoggerFactoryProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<LocationServicesValidator> provideTerminalLocationServicesValidatorProvider;

    private Provider<HardwareManufacturerFactory> provideHardwareManufacturerFactory$core_modules_deviceProvider;

    private Provider<HardwareManufacturer> provideHardwareManufacturer$core_modules_deviceProvider;

    private Provider<ReaderActivationInfoProvider> provideActivationInfoProvider;

    private Provider<UuidGenerator> provideUuidGeneratorProvider;

    private Provider<TransactionLocaleRepository> provideTransactionLocaleRepositoryProvider;

    private Provider<LocaleConfigRepositoryFactory> provideLocaleConfigRepositoryFactoryProvider;

    /**
     * Unlike the other modules, this one and the next are kept after construction, because
     * getRemotePosInfoFactory and getReaderDeviceInfoFactoryFactory pass them at call time.
     */
    private final RemotePosInfoFactoryModule remotePosInfoFactoryModule;

    private final SdkReaderDeviceInfoFactoryModule sdkReaderDeviceInfoFactoryModule;

    private DefaultSdkDependenciesComponentImpl(BuildValuesModule buildValuesModuleParam,
        SdkIntModule sdkIntModuleParam, RemotePosInfoFactoryModule remotePosInfoFactoryModuleParam,
        SdkReaderDeviceInfoFactoryModule sdkReaderDeviceInfoFactoryModuleParam,
        SdkLocationServicesValidatorModule sdkLocationServicesValidatorModuleParam,
        UuidModule uuidModuleParam, Context androidContextParam, LogLevel appLogLevelParam) {
      this.remotePosInfoFactoryModule = remotePosInfoFactoryModuleParam;
      this.sdkReaderDeviceInfoFactoryModule = sdkReaderDeviceInfoFactoryModuleParam;
      // initialize runs inside the constructor so every provider field is set before any getter
      // can be called.
      initialize(buildValuesModuleParam, sdkIntModuleParam, remotePosInfoFactoryModuleParam, sdkReaderDeviceInfoFactoryModuleParam, sdkLocationServicesValidatorModuleParam, uuidModuleParam, androidContextParam, appLogLevelParam);
    }

    /**
     * Order matters here. Each provider is handed references to providers already assigned, so a
     * provider must be set before the line that consumes it, or a null would be captured. For
     * example, BuildValues needs the hardware manufacturer and SdkInt providers from the two lines
     * before it, and the location validator needs BuildValues.
     */
    private void initialize(final BuildValuesModule buildValuesModuleParam,
        final SdkIntModule sdkIntModuleParam,
        final RemotePosInfoFactoryModule remotePosInfoFactoryModuleParam,
        final SdkReaderDeviceInfoFactoryModule sdkReaderDeviceInfoFactoryModuleParam,
        final SdkLocationServicesValidatorModule sdkLocationServicesValidatorModuleParam,
        final UuidModule uuidModuleParam, final Context androidContextParam,
        final LogLevel appLogLevelParam) {
      // The assignment inside the argument stores the manufacturer-factory provider in its field
      // and passes that same SingleCheck wrapper to the manufacturer provider. SingleCheck caches
      // the first value but takes no lock, so concurrent first calls can compute it more than
      // once.
      this.provideHardwareManufacturer$core_modules_deviceProvider = SingleCheck.provider(BuildValuesModule_ProvideHardwareManufacturer$core_modules_deviceFactory.create(buildValuesModuleParam, provideHardwareManufacturerFactory$core_modules_deviceProvider = SingleCheck.provider(BuildValuesModule_ProvideHardwareManufacturerFactory$core_modules_deviceFactory.create(buildValuesModuleParam))));
      this.provideSdkInt$core_modules_deviceProvider = SingleCheck.provider(SdkIntModule_ProvideSdkInt$core_modules_deviceFactory.create(sdkIntModuleParam));
      // BuildValues depends on a BuildValuesFactory built from the manufacturer and SdkInt
      // providers. Both are cached, so every BuildValues lookup reuses them.
      this.provideBuildValuesProvider = SingleCheck.provider(BuildValuesModule_ProvideBuildValuesFactory.create(buildValuesModuleParam, provideBuildValuesFactoryProvider = SingleCheck.provider(BuildValuesModule_ProvideBuildValuesFactoryFactory.create(buildValuesModuleParam, provideHardwareManufacturer$core_modules_deviceProvider, provideSdkInt$core_modules_deviceProvider))));
      // The app scope and the content resolver on the next line are left unwrapped, so each get
      // reaches the module factory again instead of returning a stored value.
      this.provideAppScopeProvider = JvmSchedulersModule_ProvideAppScopeFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create());
      // The Context is wrapped in an InstanceFactory, which returns that same object. It is stored
      // in androidContextProvider for the spec loader, the location manager and the transaction
      // locale repository below.
      this.provideContentResolverProvider = SdkContextModule_ProvideContentResolverFactory.create(androidContextProvider = InstanceFactory.create(androidContextParam));
      // This provider is a DoubleCheck, so the LoggerFactory is built once. The spec loader and
      // getRemotePosInfoFactory both receive that same instance.
      this.provideLoggerFactoryProvider = DoubleCheck.provider(StubLoggerFactoryModule_ProvideLoggerFactoryFactory.create());
      // The spec loader gets the app scope, an IO dispatcher, the content resolver, the logger
      // factory and the Context. DoubleCheck on both layers builds the loader and the repository
      // at most once per component, under a lock.
      this.defaultPaymentMethodSpecsRepositoryProvider = DoubleCheck.provider(DefaultPaymentMethodSpecsRepository_Factory.create(providePaymentMethodSpecsLoader$core_modules_lpmuiplatformProvider = DoubleCheck.provider(SdkPaymentMethodSpecsModule_Companion_ProvidePaymentMethodSpecsLoader$core_modules_lpmuiplatformFactory.create(provideAppScopeProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideContentResolverProvider, provideLoggerFactoryProvider, androidContextProvider))));
      this.provideDefaultMaskedPanExtractorProvider = DoubleCheck.provider(DefaultMaskedPanExtractorModule_ProvideDefaultMaskedPanExtractorFactory.create());
      // Wraps the log level given to create so the log level provider can read it. The provider
      // itself is built once.
      this.provideLogLevelProvider = DoubleCheck.provider(DefaultLoggingModule_ProvideLogLevelProviderFactory.create(logLevelProvider = InstanceFactory.create(appLogLevelParam)));
      this.providesTerminalSdkLoggerFactoryProvider = DoubleCheck.provider(DefaultLoggingModule_ProvidesTerminalSdkLoggerFactoryProviderFactory.create());
      // The location manager comes from the Context and, together with BuildValues, feeds the
      // validator. Both use SingleCheck, so each is cached after its first get.
      this.provideTerminalLocationServicesValidatorProvider = SingleCheck.provider(SdkLocationServicesValidatorModule_ProvideTerminalLocationServicesValidatorFactory.create(sdkLocationServicesValidatorModuleParam, provideLocationManagerProvider = SingleCheck.provider(SdkLocationServicesValidatorModule_ProvideLocationManagerFactory.create(sdkLocationServicesValidatorModuleParam, androidContextProvider)), provideBuildValuesProvider));
      this.provideActivationInfoProvider = DoubleCheck.provider(NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory.create());
      this.provideUuidGeneratorProvider = DoubleCheck.provider(UuidModule_ProvideUuidGeneratorFactory.create(uuidModuleParam));
      // The transaction locale repository provider is also kept in its own field. This way
      // getTransactionLocaleRepository and the locale config factory share one DoubleCheck-cached
      // repository.
      this.provideLocaleConfigRepositoryFactoryProvider = DoubleCheck.provider(SdkLocaleConfigModule_ProvideLocaleConfigRepositoryFactoryFactory.create(provideTransactionLocaleRepositoryProvider = DoubleCheck.provider(SdkTransactionLocaleRepositoryModule_ProvideTransactionLocaleRepositoryFactory.create(androidContextProvider))));
    }

    @Override
    public LoggingCrpcRequestContextProviderFactory getLoggingCrpcRequestContextProviderFactory() {
      // Nothing is cached here: each call goes straight to the module's static provide method. The
      // same holds for the other getters that call a module directly.
      return LoggingCrpcRequestContextProviderFactoryModule_ProvideLoggingCrpcRequestContextProviderFactoryFactory.provideLoggingCrpcRequestContextProviderFactory();
    }

    @Override
    public ReaderDeviceInfoFactory getReaderDeviceInfoFactoryFactory() {
      // Passes the module instance stored at construction, since this binding needs the module
      // object rather than a provider.
      return SdkReaderDeviceInfoFactoryModule_ProvideReaderDeviceInfoFactoryFactory.provideReaderDeviceInfoFactory(sdkReaderDeviceInfoFactoryModule);
    }

    @Override
    public MonitorLogSystemFactory getMonitorLogSystemFactory() {
      return MonitorLogSystemModule_Default_ProvideMonitorLogSystemFactoryFactory.provideMonitorLogSystemFactory();
    }

    @Override
    public SqliteFeatureFlagRepositoryFactory getSqliteFeatureFlagRepositoryFactory() {
      return SqliteFeatureFlagRepositoryModule_Default_ProvideSqliteFeatureFlagRepositoryFactoryFactory.provideSqliteFeatureFlagRepositoryFactory();
    }

    @Override
    public ActivationBackendFactory getActivationBackendFactory() {
      return DefaultActivationBackendFactoryModule_ProvideActivationBackendFactoryFactory.provideActivationBackendFactory();
    }

    @Override
    public RemotePosInfoFactory getRemotePosInfoFactory() {
      // Goes through the module on each call. The logger factory and UUID generator come from
      // DoubleCheck providers, so every call passes the same two instances.
      return RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory.provideRemotePosInfoFactory(remotePosInfoFactoryModule, provideLoggerFactoryProvider.get(), provideUuidGeneratorProvider.get());
    }

    @Override
    public MaskedPanExtractor getMaskedPanExtractor() {
      // Returns the DoubleCheck-cached extractor, so every call gets one shared instance per
      // component.
      return provideDefaultMaskedPanExtractorProvider.get();
    }

    @Override
    public SerialSupplier getSerialSupplier() {
      // Calls the serial-supplier module each time, passing the cached BuildValues.
      return DefaultSerialSupplierModule_ProvideSerialSupplierFactory.provideSerialSupplier(provideBuildValuesProvider.get());
    }

    @Override
    public PaymentMethodSpecsRepository getPaymentMethodSpecsRepository() {
      // Hands out the DefaultPaymentMethodSpecsRepository as the PaymentMethodSpecsRepository
      // interface; it is built once per component.
      return defaultPaymentMethodSpecsRepositoryProvider.get();
    }

    @Override
    public ReaderActivationInfoProvider getReaderActivationInfoProvider() {
      return provideActivationInfoProvider.get();
    }

    @Override
    public LocaleConfigRepositoryFactory getLocaleConfigRepositoryFactory() {
      return provideLocaleConfigRepositoryFactoryProvider.get();
    }

    @Override
    public TransactionLocaleRepository getTransactionLocaleRepository() {
      return provideTransactionLocaleRepositoryProvider.get();
    }

    @Override
    public Adapter getEmbeddedAdapter() {
      // Served by the NoEmbeddedAdapterModule object on each call; no provider field backs it.
      return NoEmbeddedAdapterModule.INSTANCE.provideNoEmbeddedAdapter();
    }

    @Override
    public LocationServicesValidator getLocationServicesValidator() {
      return provideTerminalLocationServicesValidatorProvider.get();
    }

    @Override
    public SdkLoggerFactoryProvider getLoggerFactoryProvider() {
      // Returns a DoubleCheck-cached SdkLoggerFactoryProvider. This is a separate binding from the
      // LoggerFactory used by the spec loader and RemotePosInfoFactory.
      return providesTerminalSdkLoggerFactoryProvider.get();
    }

    @Override
    public LogLevelProvider getLogLevelProvider() {
      // Returns the log level provider, built once from the log level passed to create.
      return provideLogLevelProvider.get();
    }
  }
}
