/*
 * Builds DiningOptionSynchronizer instances for Dagger from six providers. create() stores the
 * providers in fields, and each get() calls get() on all six in constructor order and passes the
 * results to newInstance, which calls the constructor directly. Field names do not follow the
 * types they hold, so each argument's position and type, not its name, decide where a dependency
 * lands. All six types differ, so swapping two arguments fails to compile.
 */
package com.valsalia.domain;

import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import pricing.ReceiptDiscountCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dining.DiningOptionsChangeNotifier;

import af.DiningOptionRemote;

public final class DiningOptionSynchronizerFactory implements Factory<DiningOptionSynchronizer> {
  /**
   * Supplies the DiningOptionRemote, passed first.
   */
  private final Provider<DiningOptionRemote> optionStoreProvider;

  private final Provider<DiningOptionRepository> optionRepositoryProvider;

  private final Provider<DiningOptionProcessor> optionProcessorProvider;

  /**
   * Supplies the ReceiptDiscountCalculator, which is passed fourth to match the constructor.
   */
  private final Provider<ReceiptDiscountCalculator> optionRemoteProvider;

  /**
   * Supplies the ProcessingReceiptStateRepository, passed fifth.
   */
  private final Provider<ProcessingReceiptStateRepository> optionYRepositoryProvider;

  /**
   * Supplies the DiningOptionsChangeNotifier, passed last.
   */
  private final Provider<DiningOptionsChangeNotifier> optionSyncProvider;

  /**
   * Private, so instances come only from create().
   */
  private DiningOptionSynchronizerFactory(Provider<DiningOptionRemote> optionStoreProvider,
      Provider<DiningOptionRepository> optionRepositoryProvider,
      Provider<DiningOptionProcessor> optionProcessorProvider,
      Provider<ReceiptDiscountCalculator> optionRemoteProvider,
      Provider<ProcessingReceiptStateRepository> optionYRepositoryProvider,
      Provider<DiningOptionsChangeNotifier> optionSyncProvider) {
    this.optionStoreProvider = optionStoreProvider;
    this.optionRepositoryProvider = optionRepositoryProvider;
    this.optionProcessorProvider = optionProcessorProvider;
    this.optionRemoteProvider = optionRemoteProvider;
    this.optionYRepositoryProvider = optionYRepositoryProvider;
    this.optionSyncProvider = optionSyncProvider;
  }

  @Override
  public DiningOptionSynchronizer get() {
    // Every call resolves each provider again; whether that yields new dependency objects depends
    // on each provider's scope, but the synchronizer itself is always new.
    return newInstance(optionStoreProvider.get(), optionRepositoryProvider.get(), optionProcessorProvider.get(), optionRemoteProvider.get(), optionYRepositoryProvider.get(), optionSyncProvider.get());
  }

  public static DiningOptionSynchronizerFactory create(
      Provider<DiningOptionRemote> optionStoreProvider,
      Provider<DiningOptionRepository> optionRepositoryProvider,
      Provider<DiningOptionProcessor> optionProcessorProvider,
      Provider<ReceiptDiscountCalculator> optionRemoteProvider,
      Provider<ProcessingReceiptStateRepository> optionYRepositoryProvider,
      Provider<DiningOptionsChangeNotifier> optionSyncProvider) {
    return new DiningOptionSynchronizerFactory(optionStoreProvider, optionRepositoryProvider, optionProcessorProvider, optionRemoteProvider, optionYRepositoryProvider, optionSyncProvider);
  }

  /**
   * Builds the synchronizer without the container, for callers that already hold the six
   * dependencies.
   */
  public static DiningOptionSynchronizer newInstance(DiningOptionRemote optionStore,
      DiningOptionRepository optionRepository, DiningOptionProcessor optionProcessor,
      ReceiptDiscountCalculator optionRemote,
      ProcessingReceiptStateRepository optionYRepository,
      DiningOptionsChangeNotifier optionSync) {
    return new DiningOptionSynchronizer(optionStore, optionRepository, optionProcessor, optionRemote, optionYRepository, optionSync);
  }
}
