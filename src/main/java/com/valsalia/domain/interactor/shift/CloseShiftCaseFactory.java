/*
 * Supplies CloseShiftCase to Dagger from twelve dependencies: a ShiftPaymentRepository,
 * CredentialsRepository, MerchantRepository and UnsentEventRepository, then a RendererFactory,
 * OwnerProfileRepository, LocalizedStringsProvider, FormatterParser, PrinterPool, SystemLifecycle,
 * ClockSource and CoroutineDispatcher. The constructor is private, so create() is the only way in.
 * It stores providers only, and nothing is resolved until get() feeds the values through
 * newInstance to the case constructor. Adding or removing a dependency means changing the fields,
 * the constructor, create(), get() and newInstance, all in the same order.
 */
package com.valsalia.domain.interactor.shift;

import app.printer.RendererFactory;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.UnsentEventRepository;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.SystemLifecycle;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds CloseShiftCase; every call to get() resolves the providers in argument order and builds a new case.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CloseShiftCaseFactory implements Factory<CloseShiftCase> {
  // Holds the ShiftPaymentRepository provider; resolved first.
  private final Provider<ShiftPaymentRepository> currentShiftRepositoryProvider;

  // Holds the CredentialsRepository provider, the second argument.
  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  // Holds the MerchantRepository provider, the third argument.
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  // Holds the UnsentEventRepository provider, the fourth argument.
  private final Provider<UnsentEventRepository> shiftEventRepositoryProvider;

  // Holds the RendererFactory provider, the fifth argument.
  private final Provider<RendererFactory> rendererFactoryProvider;

  // Holds the OwnerProfileRepository provider, the sixth argument.
  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  // Holds the LocalizedStringsProvider provider, the seventh argument.
  private final Provider<LocalizedStringsProvider> printerResourcesProviderProvider;

  // Holds the FormatterParser provider, the eighth argument.
  private final Provider<FormatterParser> formatterParserProvider;

  // Holds the PrinterPool provider, the ninth argument.
  private final Provider<PrinterPool> printerPoolProvider;

  // Holds the SystemLifecycle provider, the tenth argument.
  private final Provider<SystemLifecycle> jobSchedulerProvider;

  // Holds the ClockSource provider, the eleventh argument.
  private final Provider<ClockSource> timeRepositoryProvider;

  // Resolved last; its dispatcher is the twelfth and final argument.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // The providers are stored without null checks, so a null provider shows up only when get()
  // calls it, not when create() runs.
  private CloseShiftCaseFactory(Provider<ShiftPaymentRepository> currentShiftRepositoryProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<UnsentEventRepository> shiftEventRepositoryProvider,
      Provider<RendererFactory> rendererFactoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<LocalizedStringsProvider> printerResourcesProviderProvider,
      Provider<FormatterParser> formatterParserProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<SystemLifecycle> jobSchedulerProvider,
      Provider<ClockSource> timeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.currentShiftRepositoryProvider = currentShiftRepositoryProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.shiftEventRepositoryProvider = shiftEventRepositoryProvider;
    this.rendererFactoryProvider = rendererFactoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.printerResourcesProviderProvider = printerResourcesProviderProvider;
    this.formatterParserProvider = formatterParserProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CloseShiftCase get() {
    // If any provider throws, the exception leaves this method before CloseShiftCase is
    // constructed, and the providers after it are never called; a failure in the PrinterPool
    // provider, for example, leaves the SystemLifecycle, ClockSource and dispatcher providers
    // untouched.
    return newInstance(currentShiftRepositoryProvider.get(), credentialsRepositoryProvider.get(), merchantRepositoryProvider.get(), shiftEventRepositoryProvider.get(), rendererFactoryProvider.get(), ownerProfileRepositoryProvider.get(), printerResourcesProviderProvider.get(), formatterParserProvider.get(), printerPoolProvider.get(), jobSchedulerProvider.get(), timeRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CloseShiftCaseFactory create(Provider<ShiftPaymentRepository> currentShiftRepositoryProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<UnsentEventRepository> shiftEventRepositoryProvider,
      Provider<RendererFactory> rendererFactoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<LocalizedStringsProvider> printerResourcesProviderProvider,
      Provider<FormatterParser> formatterParserProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<SystemLifecycle> jobSchedulerProvider,
      Provider<ClockSource> timeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CloseShiftCaseFactory(currentShiftRepositoryProvider, credentialsRepositoryProvider, merchantRepositoryProvider, shiftEventRepositoryProvider, rendererFactoryProvider, ownerProfileRepositoryProvider, printerResourcesProviderProvider, formatterParserProvider, printerPoolProvider, jobSchedulerProvider, timeRepositoryProvider, dispatcherProvider);
  }

  // Static, so a caller holding all twelve values can build the case without a factory; no
  // argument is checked here.
  public static CloseShiftCase newInstance(ShiftPaymentRepository currentShiftRepository,
      CredentialsRepository credentialsRepository,
      MerchantRepository merchantRepository,
      UnsentEventRepository shiftEventRepository,
      RendererFactory rendererFactory,
      OwnerProfileRepository ownerProfileRepository,
      LocalizedStringsProvider printerResourcesProvider,
      FormatterParser formatterParser,
      PrinterPool printerPool,
      SystemLifecycle jobScheduler,
      ClockSource timeRepository,
      CoroutineDispatcher dispatcher) {
    return new CloseShiftCase(currentShiftRepository, credentialsRepository, merchantRepository, shiftEventRepository, rendererFactory, ownerProfileRepository, printerResourcesProvider, formatterParser, printerPool, jobScheduler, timeRepository, dispatcher);
  }
}
