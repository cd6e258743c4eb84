package com.valsalia.di.component;

import android.content.Context;
import bridge.ExternalBridge;
import calculation.SaleReceiptCalculator;
import com.valsalia.domain.ProductSynchronizer;
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.support.RestartAppServiceCase;
import com.valsalia.domain.printer.ImageProcessor;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.CatalogRemoteSource;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.DiscountRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductEditorRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ProductSyncRepository;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.StoreRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.repository.UnsentEventRepository;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.permission.RxPermissionManager;
import com.valsalia.presentantion.apps.appsoption.AppsOptionFragment;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterFragment;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragment;
import coordination.Coordinator;
import currency.CurrencyFormatter;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import printing.PrintQueue;
import reports.ReportSettings;
import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;
import signals.UnitSignal;
import signals.UnitSignalBus;

/**
 * Holder for the component implementation. It declares nothing but the nested class.
 */
public abstract class AppComponent2 {

  /**
   * Implements ApplicationInjector by pulling every dependency from the parent AppComponent when
   * it is needed. Nothing here caches instances, so whether two requests yield the same object
   * depends on what AppComponent returns.
   */
  private static final class AppComponentImpl implements ApplicationInjector {

    /**
     * These Provider fields are raw, so the compiler cannot check that a field holds a provider of
     * the type its consumer expects. In this class only belroRioSourceProvider and the three
     * refund providers are read. Each is read when the factory method runs, so its value at that
     * moment is passed on, null included.
     */
    Provider appsOptionInjector;

    Provider cashRegisterChooseProvider;

    Provider itemsInteractorProvider;

    Provider productsListFragmentInjector;

    Provider belroRioSourceProvider;

    Provider customerDisplayPresenterProvider;

    Provider refundDispatcherProvider;

    Provider refundSettingsProvider;

    Provider refundDependencyProvider;

    Provider cacheProvider;

    Provider openShiftInjector;

    Provider appsOptionFragmentInjector;

    Provider refundDependencyModuleProvider;

    Provider coreProvider;

    Provider loginLoadingPresenterProvider;

    Provider receiptProcessorProvider;

    Provider supportServiceProvider;

    Provider discountsRepositoryProvider;

    /**
     * The source for every dependency. The factory methods and provider adapters delegate to it
     * rather than holding their own instances.
     */
    private final AppComponent appComponent;

    /**
     * Java picks among these inject overloads by the argument's static type. A caller must pass a
     * reference typed as the concrete fragment for the matching overload to be chosen.
     */
    @Override
    public void inject(AppsOptionFragment f) {
      injectAppsOptionFragment(f);
    }

    /**
     * Builds a new ReceiptProcessor on each call, so repeated calls yield distinct processors. A
     * caller that needs one shared processor has to keep the result.
     */
    ReceiptProcessor createReceiptProcessor() {
      // The 29 arguments are positional and must follow the constructor's parameter order. Several
      // share a type, so a swap still compiles. localizedStringsProvider and
      // alternateStringsProvider are both LocalizedStringsProvider. ownerProfileRepository() is
      // called twice, filling the 7th and 17th slots, and the two calls may return different
      // objects if the component does not scope it. checkNotNullFromComponent throws
      // NullPointerException when a provision method returns null, so construction fails before
      // the processor receives a null. belroRioSourceProvider is passed as the provider
      // itself rather than a value, leaving the processor to call get() when it chooses.
      // integerValue() is passed as returned, without the null check the other arguments get.
      return new ReceiptProcessor(Preconditions.checkNotNullFromComponent(appComponent.productSyncRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.credentialsRepository()), Preconditions.checkNotNullFromComponent(appComponent.merchantRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.storeRepository()), Preconditions.checkNotNullFromComponent(appComponent.saleReceiptCalculator()),
          Preconditions.checkNotNullFromComponent(appComponent.printerPool()), Preconditions.checkNotNullFromComponent(appComponent.ownerProfileRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.printQueue()), Preconditions.checkNotNullFromComponent(appComponent.localizedStringsProvider()),
          Preconditions.checkNotNullFromComponent(appComponent.alternateStringsProvider()), Preconditions.checkNotNullFromComponent(appComponent.imageProcessor()),
          Preconditions.checkNotNullFromComponent(appComponent.moneyFormatter()), Preconditions.checkNotNullFromComponent(appComponent.diningOptionRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.receiptRepository2()), Preconditions.checkNotNullFromComponent(appComponent.processingReceiptStateRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.shiftPaymentRepository()), Preconditions.checkNotNullFromComponent(appComponent.ownerProfileRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.openReceiptsSynchronizer()), Preconditions.checkNotNullFromComponent(appComponent.productRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.injectorFactories()), belroRioSourceProvider, appComponent.integerValue(),
          Preconditions.checkNotNullFromComponent(appComponent.paymentSystemRemote()), Preconditions.checkNotNullFromComponent(appComponent.currencyFormatter()),
          Preconditions.checkNotNullFromComponent(appComponent.receiptRemote()), Preconditions.checkNotNullFromComponent(appComponent.unsentEventRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.timeRepository()), Preconditions.checkNotNullFromComponent(appComponent.settingsRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.workerDispatcher()));
    }

    @Override
    public void inject(TradeItemsMenuFragment f) {
      injectTradeItemsMenuFragment(f);
    }

    @Override
    public void inject(TradeItemsListProductsFragment f) {
      injectTradeItemsListProductsFragment(f);
    }

    /**
     * Creates a new RefundDependencies on each call. Successive results share only the objects
     * AppComponent itself hands out again.
     */
    RefundDependencyModule.RefundDependencies createRefundDependencyModule() {
      RefundDependencyModule.RefundDependencies dependencies;
      // Arguments are positional, as in the processor constructor. ioDispatcher, mainDispatcher
      // and defaultDispatcher are all CoroutineDispatcher, so reordering them compiles but gives
      // each consumer the wrong dispatcher. The same holds for any same-typed pair here.
      // refundDispatcherProvider, refundSettingsProvider and refundDependencyProvider go in as the
      // fields stand at call time. An unassigned field passes null without the check the wrapped
      // arguments get.
      dependencies = new RefundDependencyModule.RefundDependencies(Preconditions.checkNotNullFromComponent(appComponent.permissionService()),
          Preconditions.checkNotNullFromComponent(appComponent.reportRepository()), Preconditions.checkNotNullFromComponent(appComponent.moneyFormatter()),
          Preconditions.checkNotNullFromComponent(appComponent.ioDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.mainDispatcher()),
          Preconditions.checkNotNullFromComponent(appComponent.defaultDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.scope()),
          Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(appComponent.themeManager()), refundDispatcherProvider, refundSettingsProvider, refundDependencyProvider,
          Preconditions.checkNotNullFromComponent(appComponent.activityPermissionManager()), Preconditions.checkNotNullFromComponent(appComponent.localizer()));
      return dependencies;
    }

    @Override
    public void inject(OpenShiftFragment f) {
      injectOpenShiftFragment(f);
    }

    @Override
    public void inject(LoginChooseCashRegisterFragment fragment) {
      injectLoginChooseCashRegisterFragment(fragment);
    }

    /**
     * Builds a new RestartAppServiceCase on each call from the system services and the main
     * dispatcher. If either provision method returns null, the call throws NullPointerException
     * instead of building the case.
     */
    RestartAppServiceCase createSupportService() {
      return new RestartAppServiceCase(Preconditions.checkNotNullFromComponent(appComponent.systemServices()),
          Preconditions.checkNotNullFromComponent(appComponent.mainDispatcher()));
    }

    /**
     * Adapters that expose a single AppComponent provision method as a Provider. Every get() calls
     * the component again and keeps no result, so scoping is decided by AppComponent, not here. A
     * null from the component becomes a NullPointerException at get() time, not when the adapter
     * is built.
     */
    private static final class DefaultDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      DefaultDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.defaultDispatcher());
      }
    }

    /**
     * Like every adapter here, it holds only the component reference. Creating one has no side
     * effects, and all work happens in get().
     */
    private static final class PermissionServiceProvider implements Provider<PermissionService> {
      private final AppComponent appComponent;

      PermissionServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PermissionService get() {
        return Preconditions.checkNotNullFromComponent(appComponent.permissionService());
      }
    }

    private static final class ContextProvider implements Provider<Context> {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(appComponent.context());
      }
    }

    private static final class ProductRepositoryProvider implements Provider<ProductRepository> {
      private final AppComponent appComponent;

      ProductRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productRepository());
      }
    }

    private static final class TaskExecutorProvider implements Provider<TaskExecutor> {
      private final AppComponent appComponent;

      TaskExecutorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TaskExecutor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
      }
    }

    private static final class SchedulerProviderProvider implements Provider<SchedulerProvider> {
      private final AppComponent appComponent;

      SchedulerProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider());
      }
    }

    private static final class ReceiptRepositoryProvider implements Provider<ReceiptRepository> {
      private final AppComponent appComponent;

      ReceiptRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptRepository());
      }
    }

    private static final class ReceiptTemplateRepositoryProvider implements Provider<ReceiptTemplateRepository> {
      private final AppComponent appComponent;

      ReceiptTemplateRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptTemplateRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptTemplateRepository());
      }
    }

    private static final class UnitSignalProvider implements Provider<UnitSignal> {
      private final AppComponent appComponent;

      UnitSignalProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnitSignal get() {
        return Preconditions.checkNotNullFromComponent(appComponent.unitSignal());
      }
    }

    private static final class UnitSignalBusProvider implements Provider<UnitSignalBus> {
      private final AppComponent appComponent;

      UnitSignalBusProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnitSignalBus get() {
        return Preconditions.checkNotNullFromComponent(appComponent.unitSignalBus());
      }
    }

    private static final class CoroutineScopeProvider implements Provider<CoroutineScope> {
      private final AppComponent appComponent;

      CoroutineScopeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineScope get() {
        return Preconditions.checkNotNullFromComponent(appComponent.scope());
      }
    }

    private static final class ProcessingReceiptStateRepositoryProvider implements Provider<ProcessingReceiptStateRepository> {
      private final AppComponent appComponent;

      ProcessingReceiptStateRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProcessingReceiptStateRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.processingReceiptStateRepository());
      }
    }

    private static final class ReceiptRepository2Provider implements Provider<ReceiptRepository2> {
      private final AppComponent appComponent;

      ReceiptRepository2Provider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptRepository2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptRepository2());
      }
    }

    private static final class DiscountRepositoryProvider implements Provider<DiscountRepository> {
      private final AppComponent appComponent;

      DiscountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DiscountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.discountRepository());
      }
    }

    private static final class MerchantRepositoryProvider implements Provider<MerchantRepository> {
      private final AppComponent appComponent;

      MerchantRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MerchantRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.merchantRepository());
      }
    }

    private static final class TimeRepositoryProvider implements Provider<TimeRepository> {
      private final AppComponent appComponent;

      TimeRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TimeRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.timeRepository());
      }
    }

    /**
     * Shares the Provider<CoroutineDispatcher> type with the default, worker and main dispatcher
     * adapters. Only the class tells them apart, so wiring one in place of another compiles.
     */
    private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      IoDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.ioDispatcher());
      }
    }

    private static final class ProcessingOpenReceiptsStateHolderProvider implements Provider<ProcessingOpenReceiptsStateHolder> {
      private final AppComponent appComponent;

      ProcessingOpenReceiptsStateHolderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProcessingOpenReceiptsStateHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.processingOpenReceiptsStateHolder());
      }
    }

    private static final class ProductSyncRepositoryProvider implements Provider<ProductSyncRepository> {
      private final AppComponent appComponent;

      ProductSyncRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductSyncRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productSyncRepository());
      }
    }

    private static final class CredentialsRepositoryProvider implements Provider<CredentialsRepository> {
      private final AppComponent appComponent;

      CredentialsRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CredentialsRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.credentialsRepository());
      }
    }

    private static final class StoreRepositoryProvider implements Provider<StoreRepository> {
      private final AppComponent appComponent;

      StoreRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StoreRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.storeRepository());
      }
    }

    private static final class SaleReceiptCalculatorProvider implements Provider<SaleReceiptCalculator> {
      private final AppComponent appComponent;

      SaleReceiptCalculatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SaleReceiptCalculator get() {
        return Preconditions.checkNotNullFromComponent(appComponent.saleReceiptCalculator());
      }
    }

    private static final class PrinterPoolProvider implements Provider<PrinterPool> {
      private final AppComponent appComponent;

      PrinterPoolProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PrinterPool get() {
        return Preconditions.checkNotNullFromComponent(appComponent.printerPool());
      }
    }

    private static final class OwnerProfileRepositoryProvider implements Provider<OwnerProfileRepository> {
      private final AppComponent appComponent;

      OwnerProfileRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OwnerProfileRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.ownerProfileRepository());
      }
    }

    private static final class PrintQueueProvider implements Provider<PrintQueue> {
      private final AppComponent appComponent;

      PrintQueueProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PrintQueue get() {
        return Preconditions.checkNotNullFromComponent(appComponent.printQueue());
      }
    }

    private static final class LocalizedStringsProviderProvider implements Provider<LocalizedStringsProvider> {
      private final AppComponent appComponent;

      LocalizedStringsProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocalizedStringsProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.localizedStringsProvider());
      }
    }

    /**
     * Same LocalizedStringsProvider type as LocalizedStringsProviderProvider, but reads
     * alternateStringsProvider(). The compiler treats the two adapters as interchangeable.
     */
    private static final class AlternateStringsProviderProvider implements Provider<LocalizedStringsProvider> {
      private final AppComponent appComponent;

      AlternateStringsProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocalizedStringsProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.alternateStringsProvider());
      }
    }

    private static final class ImageProcessorProvider implements Provider<ImageProcessor> {
      private final AppComponent appComponent;

      ImageProcessorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ImageProcessor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.imageProcessor());
      }
    }

    private static final class MoneyFormatterProvider implements Provider<MoneyFormatter> {
      private final AppComponent appComponent;

      MoneyFormatterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MoneyFormatter get() {
        return Preconditions.checkNotNullFromComponent(appComponent.moneyFormatter());
      }
    }

    private static final class DiningOptionRepositoryProvider implements Provider<DiningOptionRepository> {
      private final AppComponent appComponent;

      DiningOptionRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DiningOptionRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.diningOptionRepository());
      }
    }

    private static final class ShiftPaymentRepositoryProvider implements Provider<ShiftPaymentRepository> {
      private final AppComponent appComponent;

      ShiftPaymentRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ShiftPaymentRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.shiftPaymentRepository());
      }
    }

    private static final class OpenReceiptsSynchronizerProvider implements Provider<OpenReceiptsSynchronizer> {
      private final AppComponent appComponent;

      OpenReceiptsSynchronizerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OpenReceiptsSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.openReceiptsSynchronizer());
      }
    }

    /**
     * The Map is raw, so its keys and values are unchecked here. A type mismatch in its entries
     * appears only where they are cast.
     */
    private static final class InjectorFactoriesProvider implements Provider<Map> {
      private final AppComponent appComponent;

      InjectorFactoriesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Map get() {
        return Preconditions.checkNotNullFromComponent(appComponent.injectorFactories());
      }
    }

    private static final class ReportSettingsProvider implements Provider<ReportSettings> {
      private final AppComponent appComponent;

      ReportSettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReportSettings get() {
        return Preconditions.checkNotNullFromComponent(appComponent.reportSettings());
      }
    }

    /**
     * Unlike its sibling adapters, get() returns integerValue() without checkNotNullFromComponent,
     * so a null from the component reaches the caller as is.
     */
    private static final class IntegerProvider implements Provider<Integer> {
      private final AppComponent appComponent;

      IntegerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Integer get() {
        return appComponent.integerValue();
      }
    }

    private static final class PaymentSystemRemoteProvider implements Provider<PaymentSystemRemote> {
      private final AppComponent appComponent;

      PaymentSystemRemoteProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PaymentSystemRemote get() {
        return Preconditions.checkNotNullFromComponent(appComponent.paymentSystemRemote());
      }
    }

    private static final class CurrencyFormatterProvider implements Provider<CurrencyFormatter> {
      private final AppComponent appComponent;

      CurrencyFormatterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrencyFormatter get() {
        return Preconditions.checkNotNullFromComponent(appComponent.currencyFormatter());
      }
    }

    private static final class ReceiptRemoteProvider implements Provider<ReceiptRemote> {
      private final AppComponent appComponent;

      ReceiptRemoteProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptRemote get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptRemote());
      }
    }

    private static final class UnsentEventRepositoryProvider implements Provider<UnsentEventRepository> {
      private final AppComponent appComponent;

      UnsentEventRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnsentEventRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.unsentEventRepository());
      }
    }

    private static final class SettingsRepositoryProvider implements Provider<SettingsRepository> {
      private final AppComponent appComponent;

      SettingsRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SettingsRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.settingsRepository());
      }
    }

    /**
     * Reads the same provision method whose result createReceiptProcessor passes as its last
     * argument. Both ask the component afresh on each use.
     */
    private static final class WorkerDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      WorkerDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.workerDispatcher());
      }
    }

    /**
     * Also a Provider<TaskExecutor>, alongside TaskExecutorProvider, but it reads
     * backgroundTaskExecutor(). Nothing but the class name separates the two.
     */
    private static final class BackgroundTaskExecutorProvider implements Provider<TaskExecutor> {
      private final AppComponent appComponent;

      BackgroundTaskExecutorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TaskExecutor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.backgroundTaskExecutor());
      }
    }

    /**
     * mainDispatcher() is also read directly by createSupportService and
     * createRefundDependencyModule. Each of those reads happens at call time.
     */
    private static final class MainDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      MainDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.mainDispatcher());
      }
    }

    private static final class OpenReceiptsLabelProviderProvider implements Provider<OpenReceiptsLabelProvider> {
      private final AppComponent appComponent;

      OpenReceiptsLabelProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OpenReceiptsLabelProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.openReceiptsLabelProvider());
      }
    }

    private static final class CatalogRemoteSourceProvider implements Provider<CatalogRemoteSource> {
      private final AppComponent appComponent;

      CatalogRemoteSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CatalogRemoteSource get() {
        return Preconditions.checkNotNullFromComponent(appComponent.catalogRemoteSource());
      }
    }

    private static final class ProductEditorRepositoryProvider implements Provider<ProductEditorRepository> {
      private final AppComponent appComponent;

      ProductEditorRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductEditorRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productEditorRepository());
      }
    }

    private static final class ProductSynchronizerProvider implements Provider<ProductSynchronizer> {
      private final AppComponent appComponent;

      ProductSynchronizerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productSynchronizer());
      }
    }

    private static final class RxPermissionManagerProvider implements Provider<RxPermissionManager> {
      private final AppComponent appComponent;

      RxPermissionManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RxPermissionManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.rxPermissionManager());
      }
    }

    private static final class DeviceInfoProvider implements Provider<DeviceInfo> {
      private final AppComponent appComponent;

      DeviceInfoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceInfo get() {
        return Preconditions.checkNotNullFromComponent(appComponent.deviceInfo());
      }
    }

    private static final class SystemServicesProvider implements Provider<ISystemServices> {
      private final AppComponent appComponent;

      SystemServicesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ISystemServices get() {
        return Preconditions.checkNotNullFromComponent(appComponent.systemServices());
      }
    }

    private static final class CoordinatorProvider implements Provider<Coordinator> {
      private final AppComponent appComponent;

      CoordinatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Coordinator get() {
        return Preconditions.checkNotNullFromComponent(appComponent.coordinator());
      }
    }

    private static final class NotificationRegistrarProvider implements Provider<NotificationRegistrar> {
      private final AppComponent appComponent;

      NotificationRegistrarProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NotificationRegistrar get() {
        return Preconditions.checkNotNullFromComponent(appComponent.notificationRegistrar());
      }
    }

    private static final class ExternalBridgeProvider implements Provider<ExternalBridge> {
      private final AppComponent appComponent;

      ExternalBridgeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ExternalBridge get() {
        return Preconditions.checkNotNullFromComponent(appComponent.externalBridge());
      }
    }

    /**
     * Abstract and raw. It declares no get(), so any concrete subclass has to supply one, and it
     * stores only the component reference.
     */
    private abstract static class ComponentBoundProvider implements Provider {
      private final AppComponent appComponent;

      ComponentBoundProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }
    }
  }
}
