/*
 * Builds PairCDSCase objects for Dagger from a CustomerDisplayService, a SettingsRepository and a
 * CoroutineDispatcher. create() captures one provider for each, and every get() fetches all three
 * in that order and hands them to newInstance(), which calls the case constructor.
 */
package com.valsalia.domain.interactor.cds;

import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PairCDSCaseFactory implements Factory<PairCDSCase> {
  private final Provider<CustomerDisplayService> customerDisplayServiceProvider;

  /**
   * The SettingsRepository provider. UnpairCDSCase takes the same type, so the pairing and
   * unpairing cases share one repository if this provider returns a single instance.
   */
  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private PairCDSCaseFactory(Provider<CustomerDisplayService> customerDisplayServiceProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customerDisplayServiceProvider = customerDisplayServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PairCDSCase get() {
    // Builds a fresh case per call; the factory caches no value.
    return newInstance(customerDisplayServiceProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }

  public static PairCDSCaseFactory create(
      Provider<CustomerDisplayService> customerDisplayServiceProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PairCDSCaseFactory(customerDisplayServiceProvider, repositoryProvider, dispatcherProvider);
  }

  public static PairCDSCase newInstance(CustomerDisplayService customerDisplayService,
      SettingsRepository repository, CoroutineDispatcher dispatcher) {
    return new PairCDSCase(customerDisplayService, repository, dispatcher);
  }
}
