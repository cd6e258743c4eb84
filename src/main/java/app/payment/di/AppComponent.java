/*
 * Defines the single type through which app-wide dependencies are read. An implementation must
 * supply the methods of the fifty-one provider interfaces it extends plus the twelve accessors
 * declared here. Nothing here has a body, so the implementing class alone decides which instance
 * each accessor returns and whether repeated calls share it. Code given an AppComponent can reach
 * all of these dependencies without knowing that class.
 */
package app.payment.di;

import app.injection.component.ServiceAccessProvider;
import app.injection.component.UserRepositoryProvider;
import app.injection.component.ShiftRepositoryProvider;
import app.injection.component.PermissionServiceProvider;
import app.injection.component.DeviceServiceProvider;
import app.injection.component.ReceiptProcessorProvider;
import app.injection.component.TaxRepositoryProvider;
import app.injection.component.DispatcherProvider;
import app.injection.component.CustomerRepositoryProvider;
import app.injection.component.ProductRepositoryProvider;
import app.injection.component.RewardsInteractorProvider;
import app.injection.component.RewardsRemoteProvider;
import app.injection.component.GatewayProvider;
import app.injection.component.DispatcherAndGatewayProvider;
import app.injection.component.DeviceRepositoryProvider;
import app.injection.component.TransactionRepositoryProvider;
import app.injection.component.ImageRepositoryProvider;
import app.injection.component.SystemServicesProvider;
import app.injection.component.PrinterPoolProvider;
import app.injection.component.ExpenseRepositoryProvider;
import app.injection.component.ZoneRepositoryProvider;
import app.injection.component.RoleRepositoryProvider;
import app.injection.component.FiscalIntegrationProvider;
import app.injection.component.JapaneseReceiptPrintingProvider;
import app.injection.component.ProcessingReceiptPrintingProvider;
import app.injection.component.GiftCardRepositoryProvider;
import app.injection.component.ServiceSettingsProvider;
import app.injection.component.KeyRepositoryProvider;
import app.injection.component.PaymentProcessorProvider;
import app.injection.component.DocumentRepositoryProvider;
import app.injection.component.PaymentSystemRemoteProvider;
import app.injection.component.SchedulerProvider;
import app.injection.component.WarehouseRepositoryProvider;
import app.injection.component.ServiceProvider;
import app.injection.component.SaleCaseProvider;
import app.injection.component.TransactionStatusCaseProvider;
import app.injection.component.BackOfficeUrlProvider;
import app.injection.component.ProductCatalogRepositoryProvider;
import app.injection.component.SettingsRepositoryProvider;
import app.injection.component.CancelTransactionProvider;
import app.injection.component.ReceiptSettingsProvider;
import app.injection.component.ValsaliaInteractorProvider;
import app.injection.component.SettingsInteractorProvider;
import app.injection.component.BluetoothProvider;
import app.injection.provider.ContextProvider;
import app.injection.provider.ReportProvider;
import app.injection.provider.StorageProvider;
import app.injection.provider.ClockProvider;
import app.injection.provider.ThreadProvider;
import app.injection.provider.ConfigProvider;
import app.injection.provider.FileProvider;
import app.data.flow.FlowSource;
import app.providers.SalePaymentStateRelay;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.repository.ProductRepository2;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentTypeResources;
import sale.PaymentStateHolder;

/**
 * Combines every app-wide provision interface into one component type. Besides this list it
 * declares the accessors the payment feature reads that no provision interface has. To make a dependency available app-wide, add
 * its provider interface here. The interfaces come from two packages, component and provider, and
 * are listed together. Their order has no effect. Two listed interfaces that declare the same
 * method with incompatible return types stop this interface from compiling.
 */
public interface AppComponent extends
        ServiceAccessProvider,
        UserRepositoryProvider,
        ShiftRepositoryProvider,
        ContextProvider,
        PermissionServiceProvider,
        DeviceServiceProvider,
        ReceiptProcessorProvider,
        FileProvider,
        TaxRepositoryProvider,
        DispatcherProvider,
        CustomerRepositoryProvider,
        ProductRepositoryProvider,
        RewardsInteractorProvider,
        RewardsRemoteProvider,
        GatewayProvider,
        DispatcherAndGatewayProvider,
        DeviceRepositoryProvider,
        TransactionRepositoryProvider,
        ImageRepositoryProvider,
        SystemServicesProvider,
        PrinterPoolProvider,
        ReportProvider,
        ExpenseRepositoryProvider,
        ZoneRepositoryProvider,
        RoleRepositoryProvider,
        FiscalIntegrationProvider,
        JapaneseReceiptPrintingProvider,
        ProcessingReceiptPrintingProvider,
        GiftCardRepositoryProvider,
        ServiceSettingsProvider,
        KeyRepositoryProvider,
        PaymentProcessorProvider,
        DocumentRepositoryProvider,
        PaymentSystemRemoteProvider,
        SchedulerProvider,
        WarehouseRepositoryProvider,
        ServiceProvider,
        StorageProvider,
        SaleCaseProvider,
        TransactionStatusCaseProvider,
        BackOfficeUrlProvider,
        ClockProvider,
        ProductCatalogRepositoryProvider,
        ThreadProvider,
        ConfigProvider,
        SettingsRepositoryProvider,
        CancelTransactionProvider,
        ReceiptSettingsProvider,
        ValsaliaInteractorProvider,
        SettingsInteractorProvider,
        BluetoothProvider {

    // Callers reach each accessor below by its name. Renaming one breaks those callers, and
    // changing its return type also breaks every implementing class.
    FlowSource flowSource();

    // SalePaymentStateRelay is a different declared type from the PaymentStateHolder that
    // paymentStateHolder returns, so the two can be separate objects.
    SalePaymentStateRelay implService();

    RootDetectionRepository merchantSettingsRepository();

    PaymentTypeResources paymentMethodFormatter();

    // Declared here rather than in a provider interface, so only holders of the whole AppComponent
    // can reach it.
    PaymentStateHolder paymentStateHolder();

    PermissionManager permissionManager();

    PaymentTypeRepository paymentTypeRepository();

    TimeRepository timeRepository();

    ProductRepository2 productRepository2();

    DiningOptionRepository diningOptionRepository();

    NotificationRegistrar notificationRegistrar();

    ReceiptRepository2 receiptRepository2();
}
