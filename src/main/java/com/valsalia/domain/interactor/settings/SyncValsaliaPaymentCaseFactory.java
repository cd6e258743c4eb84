/*
 * Plugs the payment-sync case into Dagger. create keeps the synchronizer and dispatcher providers,
 * and get resolves both and passes them to newInstance, which is where this factory calls the case
 * constructor.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.ValsaliaPaymentSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies SyncValsaliaPaymentCase from a synchronizer provider and a dispatcher provider.
 */
public final class SyncValsaliaPaymentCaseFactory implements Factory<SyncValsaliaPaymentCase> {
  private final Provider<ValsaliaPaymentSynchronizer> synchronizer;

  private final Provider<CoroutineDispatcher> dispatcher;

  private SyncValsaliaPaymentCaseFactory(Provider<ValsaliaPaymentSynchronizer> synchronizer,
      Provider<CoroutineDispatcher> dispatcher) {
    this.synchronizer = synchronizer;
    this.dispatcher = dispatcher;
  }

  @Override
  public SyncValsaliaPaymentCase get() {
    // Both providers are read on each call and a new case is returned each time, so sharing of the
    // synchronizer depends only on its provider's scope.
    return newInstance(synchronizer.get(), dispatcher.get());
  }

  public static SyncValsaliaPaymentCaseFactory create(
      Provider<ValsaliaPaymentSynchronizer> synchronizer, Provider<CoroutineDispatcher> dispatcher) {
    return new SyncValsaliaPaymentCaseFactory(synchronizer, dispatcher);
  }

  public static SyncValsaliaPaymentCase newInstance(ValsaliaPaymentSynchronizer synchronizer,
      CoroutineDispatcher dispatcher) {
    return new SyncValsaliaPaymentCase(synchronizer, dispatcher);
  }
}
