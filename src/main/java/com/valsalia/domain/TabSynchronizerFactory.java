/*
 * Builds TabSynchronizer instances for Dagger from eight providers. create() stores them, and each
 * get() resolves all eight in constructor order and hands the results to newInstance, which calls
 * the constructor, so each get() returns a new synchronizer. Several field and parameter names
 * differ from the types they carry, so each argument's type and position are what tie it to the
 * constructor.
 */
package com.valsalia.domain;

import com.valsalia.domain.interactor.processor.TabProcessor;
import com.valsalia.domain.remote.BatchSyncRemote;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.ShiftRepository2;
import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignal;

public final class TabSynchronizerFactory implements Factory<TabSynchronizer> {
  /**
   * Supplies the LocalDataRepository, passed first.
   */
  private final Provider<LocalDataRepository> orderProvider;

  /**
   * Supplies the SaleRepository, passed second.
   */
  private final Provider<SaleRepository> cashProvider;

  private final Provider<BatchSyncRemote> remoteProvider;

  private final Provider<TabProcessor> processorProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Supplies the ShiftRepository2, passed sixth.
   */
  private final Provider<ShiftRepository2> taxProvider;

  /**
   * Supplies the UnitSignal, passed seventh.
   */
  private final Provider<UnitSignal> settingsProvider;

  /**
   * Supplies the TimeRepository, passed last.
   */
  private final Provider<TimeRepository> dataSourceProvider;

  /**
   * Private, so instances come from create().
   */
  private TabSynchronizerFactory(Provider<LocalDataRepository> orderProvider,
      Provider<SaleRepository> cashProvider, Provider<BatchSyncRemote> remoteProvider,
      Provider<TabProcessor> processorProvider, Provider<ProductRepository> productRepositoryProvider,
      Provider<ShiftRepository2> taxProvider, Provider<UnitSignal> settingsProvider,
      Provider<TimeRepository> dataSourceProvider) {
    this.orderProvider = orderProvider;
    this.cashProvider = cashProvider;
    this.remoteProvider = remoteProvider;
    this.processorProvider = processorProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.taxProvider = taxProvider;
    this.settingsProvider = settingsProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public TabSynchronizer get() {
    // Argument order must stay in step with the parameters of newInstance; all eight types differ,
    // so a swap fails to compile instead of sending a dependency to the wrong place.
    return newInstance(orderProvider.get(), cashProvider.get(), remoteProvider.get(), processorProvider.get(), productRepositoryProvider.get(), taxProvider.get(), settingsProvider.get(), dataSourceProvider.get());
  }

  public static TabSynchronizerFactory create(Provider<LocalDataRepository> orderProvider,
      Provider<SaleRepository> cashProvider, Provider<BatchSyncRemote> remoteProvider,
      Provider<TabProcessor> processorProvider, Provider<ProductRepository> productRepositoryProvider,
      Provider<ShiftRepository2> taxProvider, Provider<UnitSignal> settingsProvider,
      Provider<TimeRepository> dataSourceProvider) {
    return new TabSynchronizerFactory(orderProvider, cashProvider, remoteProvider, processorProvider, productRepositoryProvider, taxProvider, settingsProvider, dataSourceProvider);
  }

  /**
   * Direct construction for callers that already hold all eight dependencies.
   */
  public static TabSynchronizer newInstance(LocalDataRepository orderRepository,
      SaleRepository cashRepository, BatchSyncRemote remote, TabProcessor processor,
      ProductRepository productRepository, ShiftRepository2 taxRepository,
      UnitSignal settingsRepository, TimeRepository dataSourceRepository) {
    return new TabSynchronizer(orderRepository, cashRepository, remote, processor, productRepository, taxRepository, settingsRepository, dataSourceRepository);
  }
}
