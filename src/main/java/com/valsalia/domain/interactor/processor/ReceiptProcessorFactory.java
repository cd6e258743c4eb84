package com.valsalia.domain.interactor.processor;

import app.printer.RendererFactory;
import app.printer.receipt.SaudiArabiaReceiptQrDetail;
import app.tax.TaxComparator;
import com.valsalia.domain.printer.ReceiptImageGenerator;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.service.PaymentSystemService;
import java.util.Map;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.domain.service.PrinterResources;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;
import kotlinx.coroutines.CoroutineDispatcher;
import pricing.ReceiptDiscountCalculator;
import qrcode.QrCode;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a ReceiptProcessor from its repositories, the printer pool and the printing pieces. Each
 * get() constructs a new processor and never reuses an earlier one.
 */
public final class ReceiptProcessorFactory implements Factory<ReceiptProcessor> {
  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<OwnerProfileRepository> profileRepositoryProvider;

  private final Provider<ReceiptImageGenerator> imageProcessorProvider;

  private final Provider<DiningOptionRepository> diningOptionRepositoryProvider;

  private final Provider<ReceiptRepository2> receiptRepository2Provider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<Integer> openReceiptsLimitProvider;

  private final Provider<TaxComparator> taxComparatorProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<RendererFactory> rendererFactoryProvider;

  private final Provider<PrinterResources> printerResourcesProvider;

  private final Provider<FormatterParser> formatterParserProvider;

  private final Provider<QrCode<SaudiArabiaReceiptQrDetail>> saQrHandlerProvider;

  private final Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider;

  private final Provider<Map<String, PaymentSystemService>> paymentSystemServicesProvider;

  private final Provider<PaymentSystemRemote> paymentSystemRemoteProvider;

  private final Provider<ReceiptRemote> receiptRemoteProvider;

  private final Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider;

  private ReceiptProcessorFactory(
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<OwnerProfileRepository> profileRepositoryProvider,
      Provider<ReceiptImageGenerator> imageProcessorProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepository2Provider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<Integer> openReceiptsLimitProvider,
      Provider<TaxComparator> taxComparatorProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<RendererFactory> rendererFactoryProvider,
      Provider<PrinterResources> printerResourcesProvider,
      Provider<FormatterParser> formatterParserProvider,
      Provider<QrCode<SaudiArabiaReceiptQrDetail>> saQrHandlerProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<Map<String, PaymentSystemService>> paymentSystemServicesProvider,
      Provider<PaymentSystemRemote> paymentSystemRemoteProvider,
      Provider<ReceiptRemote> receiptRemoteProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider) {
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.imageProcessorProvider = imageProcessorProvider;
    this.diningOptionRepositoryProvider = diningOptionRepositoryProvider;
    this.receiptRepository2Provider = receiptRepository2Provider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.openReceiptsLimitProvider = openReceiptsLimitProvider;
    this.taxComparatorProvider = taxComparatorProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.rendererFactoryProvider = rendererFactoryProvider;
    this.printerResourcesProvider = printerResourcesProvider;
    this.formatterParserProvider = formatterParserProvider;
    this.saQrHandlerProvider = saQrHandlerProvider;
    this.shiftPaymentRepositoryProvider = shiftPaymentRepositoryProvider;
    this.paymentSystemServicesProvider = paymentSystemServicesProvider;
    this.paymentSystemRemoteProvider = paymentSystemRemoteProvider;
    this.receiptRemoteProvider = receiptRemoteProvider;
    this.openReceiptsSynchronizerProvider = openReceiptsSynchronizerProvider;
  }

  @Override
  public ReceiptProcessor get() {
    // Providers are resolved in constructor order. If one throws, the later ones are not called.
    return newInstance(
        credentialsRepositoryProvider.get(),
        merchantRepositoryProvider.get(),
        customerRepositoryProvider.get(),
        saleReceiptCalculatorProvider.get(),
        printerPoolProvider.get(),
        profileRepositoryProvider.get(),
        imageProcessorProvider.get(),
        diningOptionRepositoryProvider.get(),
        receiptRepository2Provider.get(),
        processingReceiptStateRepositoryProvider.get(),
        productRepositoryProvider.get(),
        openReceiptsLimitProvider.get(),
        taxComparatorProvider.get(),
        timeRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        dispatcherProvider.get(),
        rendererFactoryProvider.get(),
        printerResourcesProvider.get(),
        formatterParserProvider.get(),
        saQrHandlerProvider.get(),
        shiftPaymentRepositoryProvider.get(),
        paymentSystemServicesProvider.get(),
        paymentSystemRemoteProvider.get(),
        receiptRemoteProvider.get(),
        openReceiptsSynchronizerProvider.get());
  }

  public static ReceiptProcessorFactory create(
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<OwnerProfileRepository> profileRepositoryProvider,
      Provider<ReceiptImageGenerator> imageProcessorProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepository2Provider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<Integer> openReceiptsLimitProvider,
      Provider<TaxComparator> taxComparatorProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<RendererFactory> rendererFactoryProvider,
      Provider<PrinterResources> printerResourcesProvider,
      Provider<FormatterParser> formatterParserProvider,
      Provider<QrCode<SaudiArabiaReceiptQrDetail>> saQrHandlerProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<Map<String, PaymentSystemService>> paymentSystemServicesProvider,
      Provider<PaymentSystemRemote> paymentSystemRemoteProvider,
      Provider<ReceiptRemote> receiptRemoteProvider,
      Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizerProvider) {
    return new ReceiptProcessorFactory(
        credentialsRepositoryProvider,
        merchantRepositoryProvider,
        customerRepositoryProvider,
        saleReceiptCalculatorProvider,
        printerPoolProvider,
        profileRepositoryProvider,
        imageProcessorProvider,
        diningOptionRepositoryProvider,
        receiptRepository2Provider,
        processingReceiptStateRepositoryProvider,
        productRepositoryProvider,
        openReceiptsLimitProvider,
        taxComparatorProvider,
        timeRepositoryProvider,
        settingsRepositoryProvider,
        dispatcherProvider,
        rendererFactoryProvider,
        printerResourcesProvider,
        formatterParserProvider,
        saQrHandlerProvider,
        shiftPaymentRepositoryProvider,
        paymentSystemServicesProvider,
        paymentSystemRemoteProvider,
        receiptRemoteProvider,
        openReceiptsSynchronizerProvider);
  }

  /**
   * Static entry for building a ReceiptProcessor from ready instances. The parameter order must
   * match the ReceiptProcessor constructor.
   */
  public static ReceiptProcessor newInstance(
      CredentialsRepository credentialsRepository,
      MerchantRepository merchantRepository,
      CustomerRepository customerRepository,
      ReceiptDiscountCalculator saleReceiptCalculator,
      PrinterPool printerPool,
      OwnerProfileRepository profileRepository,
      ReceiptImageGenerator imageProcessor,
      DiningOptionRepository diningOptionRepository,
      ReceiptRepository2 receiptRepository2,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ProductRepository productRepository,
      int openReceiptsLimit,
      TaxComparator taxComparator,
      TimeRepository timeRepository,
      SettingsRepository settingsRepository,
      CoroutineDispatcher dispatcher,
      RendererFactory rendererFactory,
      PrinterResources printerResources,
      FormatterParser formatterParser,
      QrCode<SaudiArabiaReceiptQrDetail> saQrHandler,
      ShiftPaymentRepository shiftPaymentRepository,
      Map<String, PaymentSystemService> paymentSystemServices,
      PaymentSystemRemote paymentSystemRemote,
      ReceiptRemote receiptRemote,
      OpenReceiptsSynchronizer openReceiptsSynchronizer) {
    return new ReceiptProcessor(
        credentialsRepository,
        merchantRepository,
        customerRepository,
        saleReceiptCalculator,
        printerPool,
        profileRepository,
        imageProcessor,
        diningOptionRepository,
        receiptRepository2,
        processingReceiptStateRepository,
        productRepository,
        openReceiptsLimit,
        taxComparator,
        timeRepository,
        settingsRepository,
        dispatcher,
        rendererFactory,
        printerResources,
        formatterParser,
        saQrHandler,
        shiftPaymentRepository,
        paymentSystemServices,
        paymentSystemRemote,
        receiptRemote,
        openReceiptsSynchronizer);
  }
}
