/*
 * Supplies MoveCustomTabSaleItemCase objects from a SaleRepository, a UnitSignalBus and a kotlinx
 * CoroutineDispatcher. It uses a dispatcher rather than the TaskExecutor and SchedulerProvider
 * pair. Each get() resolves the three providers and passes them to newInstance.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.SaleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import signals.UnitSignalBus;

public final class MoveCustomTabSaleItemCaseFactory implements Factory<MoveCustomTabSaleItemCase> {
  private final Provider<SaleRepository> receiptRepositoryProvider;

  private final Provider<UnitSignalBus> unitSignalBusProvider;

  /**
   * The dispatcher the use case receives is whatever this provider yields at get() time.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private constructor. The providers are stored as given, with no validation.
   */
  private MoveCustomTabSaleItemCaseFactory(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.unitSignalBusProvider = unitSignalBusProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MoveCustomTabSaleItemCase get() {
    // Three provider calls per invocation, made in constructor order.
    return newInstance(
        receiptRepositoryProvider.get(),
        unitSignalBusProvider.get(),
        dispatcherProvider.get());
  }

  public static MoveCustomTabSaleItemCaseFactory create(
      Provider<SaleRepository> receiptRepositoryProvider,
      Provider<UnitSignalBus> unitSignalBusProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MoveCustomTabSaleItemCaseFactory(receiptRepositoryProvider, unitSignalBusProvider, dispatcherProvider);
  }

  /**
   * Accepts ready instances and skips the providers; the argument order must match the use case
   * constructor.
   */
  public static MoveCustomTabSaleItemCase newInstance(SaleRepository receiptRepository,
      UnitSignalBus unitSignalBus, CoroutineDispatcher dispatcher) {
    return new MoveCustomTabSaleItemCase(receiptRepository, unitSignalBus, dispatcher);
  }
}
