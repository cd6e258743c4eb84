/*
 * Builds UnpairCDSCase objects for Dagger, mirroring the PairCDSCase factory. On each get() it
 * pulls a CustomerDisplayService, a SettingsRepository and a CoroutineDispatcher from the stored
 * providers and passes them, in that order, through newInstance() to the case constructor.
 */
package com.valsalia.domain.interactor.cds;

import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UnpairCDSCaseFactory implements Factory<UnpairCDSCase> {
  private final Provider<CustomerDisplayService> customerDisplayServiceProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UnpairCDSCaseFactory(Provider<CustomerDisplayService> customerDisplayServiceProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customerDisplayServiceProvider = customerDisplayServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UnpairCDSCase get() {
    // Provider calls run left to right; a provider that throws stops construction, and the
    // exception reaches the caller of get().
    return newInstance(customerDisplayServiceProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }

  public static UnpairCDSCaseFactory create(
      Provider<CustomerDisplayService> customerDisplayServiceProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UnpairCDSCaseFactory(customerDisplayServiceProvider, repositoryProvider, dispatcherProvider);
  }

  /**
   * Callers with ready objects can use this without providers; the parameter order must match the
   * UnpairCDSCase constructor.
   */
  public static UnpairCDSCase newInstance(CustomerDisplayService customerDisplayService,
      SettingsRepository repository, CoroutineDispatcher dispatcher) {
    return new UnpairCDSCase(customerDisplayService, repository, dispatcher);
  }
}
