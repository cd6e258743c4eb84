package paymentfeature.di;

import app.providers.SalePaymentStateRelay;
import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider;
import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.rewards.RewardsProcessingState;
import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase;
import com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase;
import com.valsalia.domain.interactor.settings.ObserveReaderCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ProductRepository2;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.domain.service.TimeoutConfig;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentTypeResources;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;
import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;
import io.reactivex.Scheduler;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import pricing.ReceiptDiscountCalculator;
import sale.PaymentStateHolder;
import scanner.BarcodeScanner;

/**
 * What the payment feature takes from the application graph. AndroidApplication registers the view
 * component's baseDependencies() under this type in ComponentLocator; the settings screens reach the
 * same accessors through SettingsDependencies, which adds nothing. Each accessor hands out the
 * application's own instance or a case built from them.
 */
public interface BaseDependencies {

    MoneyFormatter moneyFormatter();

    ValsaliaBluetoothReadinessProvider bluetoothConnectionInteractor();

    MerchantRepository merchantRepository();

    CoroutineDispatcher ioDispatcher();

    PaymentSystemRemote paymentSystemRemote();

    PaymentProcessor paymentProcessor();

    SettingsRepository printerSettingsRepository();

    OpenBackOfficeUrlPaymentTypeCase openBackOfficePaymentSettingCase();

    ProductRepository2 productRepository2();

    OwnerProfileRepository ownerProfileRepository();

    TimeoutConfig timeoutConfig();

    SyncStatusRepository valsaliaPaymentRepository();

    PrinterPool printerPool();

    ValsaliaPaymentInteractor valsaliaPaymentInteractor();

    TimeRepository timeRepository();

    PaymentStateHolder paymentStateHolder();

    DiningOptionRepository diningOptionRepository();

    OpenBackOfficeUrlPaymentTypeCase openBackOfficeUrlPaymentTypeCase();

    RootDetectionRepository rootDetectionRepository();

    EnqueueCurrentJapaneseReceiptPrintingCase enqueueJapaneseReceiptPrintingCase();

    Scheduler scheduler();

    NotificationRegistrar notificationRegistrar();

    PaymentRepository paymentRepository();

    PermissionManager permissionManager();

    RewardsProcessingState rewardsInteractor();

    BarcodeScanner barcodeScanner();

    StringProvider stringResources();

    ReceiptRepository receiptRepository2();

    RewardsRemote rewardsRemote();

    EnqueueProcessingReceiptPrintingCase enqueueProcessingReceiptPrintingCase();

    KeyValueRepository keyValueRepository();

    PermissionService permissionService();

    PaymentTypeResources paymentTypeResources();

    RunOrGetTransactionStatusCase runOrGetTransactionStatusCase();

    ObserveReaderCase observeReaderCase();

    OwnerProfile.FiscalIntegration fiscalIntegration();

    ReceiptDiscountCalculator saleReceiptCalculator();

    CoroutineDispatcher computationDispatcher();

    remote.BackOfficeRemote backOfficeRemote();

    TaskExecutor backgroundExecutor();

    PaymentTypeRepository paymentTypeRepository();

    CustomerRepository customerRepository();

    ProductRepository productRepository();

    PaymentStatusNotifier paymentStatusNotifier();

    CoroutineDispatcher mainDispatcher();

    CoroutineScope scope();

    SalePaymentStateRelay implService();

    PosLinkRepository posLinkRepository();

    ReceiptProcessor receiptProcessor();

    CancelCurrentTransactionCase cancelCurrentTransactionCase();

    SchedulerProvider schedulerProvider();

    TaskExecutor taskExecutor();

    ISystemServices systemServices();

    CredentialsRepository credentialsRepository();

    CoroutineDispatcher unconfinedDispatcher();

    ProcessingReceiptStateRepository processingReceiptStateRepository();
}
