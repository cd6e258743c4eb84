/*
 * Builds CustomerDisplaySynchronizer instances for Dagger. create() keeps three providers, and
 * each get() resolves them in constructor order and passes them to newInstance, so every get()
 * yields a new synchronizer. Callers can also call newInstance directly with dependencies they
 * already hold.
 */
package com.valsalia.domain.cds;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import remote.CustomerDisplayRemote;

public final class CustomerDisplaySynchronizerFactory implements Factory<CustomerDisplaySynchronizer> {
  private final Provider<CustomerDisplayService> displayServiceProvider;

  /**
   * Supplies the SettingsRepository, passed second.
   */
  private final Provider<SettingsRepository> displayRepositoryProvider;

  /**
   * Supplies the CustomerDisplayRemote, passed last.
   */
  private final Provider<CustomerDisplayRemote> displaySettingsProvider;

  private CustomerDisplaySynchronizerFactory(
      Provider<CustomerDisplayService> displayServiceProvider,
      Provider<SettingsRepository> displayRepositoryProvider,
      Provider<CustomerDisplayRemote> displaySettingsProvider) {
    this.displayServiceProvider = displayServiceProvider;
    this.displayRepositoryProvider = displayRepositoryProvider;
    this.displaySettingsProvider = displaySettingsProvider;
  }

  @Override
  public CustomerDisplaySynchronizer get() {
    // Provider scope decides whether repeated calls share the service, repository or remote.
    return newInstance(displayServiceProvider.get(), displayRepositoryProvider.get(), displaySettingsProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them, so nothing is fetched until get().
   */
  public static CustomerDisplaySynchronizerFactory create(
      Provider<CustomerDisplayService> displayServiceProvider,
      Provider<SettingsRepository> displayRepositoryProvider,
      Provider<CustomerDisplayRemote> displaySettingsProvider) {
    return new CustomerDisplaySynchronizerFactory(displayServiceProvider, displayRepositoryProvider, displaySettingsProvider);
  }

  public static CustomerDisplaySynchronizer newInstance(CustomerDisplayService displayService,
      SettingsRepository displayRepository, CustomerDisplayRemote displaySettings) {
    return new CustomerDisplaySynchronizer(displayService, displayRepository, displaySettings);
  }
}
