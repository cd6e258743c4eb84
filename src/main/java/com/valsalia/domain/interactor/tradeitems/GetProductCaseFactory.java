/*
 * Supplies GetProductCase objects to Dagger from five dependencies: a SettingsRepository,
 * ISystemServices, a GetEditingProductUseCase, a wildcard-typed provider and a
 * CoroutineDispatcher. create stores all five providers. get resolves four of them but hands the
 * fifth over as a provider, so GetProductCase itself decides when to pull values from it.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetProductCaseFactory implements Factory<GetProductCase> {
  private final Provider<SettingsRepository> localRepositoryProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Yields a GetEditingProductUseCase; GetVariantsCaseFactory in this package is one factory that
   * builds this type.
   */
  private final Provider<GetEditingProductUseCase> detailsProvider;

  /**
   * Declared with a wildcard, so nothing here fixes the element type; GetProductCase receives
   * whatever this provider yields.
   */
  private final Provider<?> dataProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetProductCaseFactory(Provider<SettingsRepository> localRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<GetEditingProductUseCase> detailsProvider,
      Provider<?> dataProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.detailsProvider = detailsProvider;
    this.dataProvider = dataProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetProductCaseFactory create(
      Provider<SettingsRepository> localRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<GetEditingProductUseCase> detailsProvider,
      Provider<?> dataProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetProductCaseFactory(localRepositoryProvider, systemServicesProvider, detailsProvider, dataProvider, dispatcherProvider);
  }

  /**
   * The data parameter is a javax.inject.Provider and not a resolved value, so the use case can
   * call get on it itself.
   */
  public static GetProductCase newInstance(SettingsRepository localRepository,
      ISystemServices systemServices, GetEditingProductUseCase details,
      javax.inject.Provider data, CoroutineDispatcher dispatcher) {
    return new GetProductCase(localRepository, systemServices, details, data, dispatcher);
  }

  /**
   * Unlike the other providers, dataProvider is passed without calling get(), so its value is
   * fetched only when GetProductCase calls it, and possibly more than once.
   */
  @Override
  public GetProductCase get() {
    return newInstance(localRepositoryProvider.get(), systemServicesProvider.get(), detailsProvider.get(), dataProvider, dispatcherProvider.get());
  }
}
