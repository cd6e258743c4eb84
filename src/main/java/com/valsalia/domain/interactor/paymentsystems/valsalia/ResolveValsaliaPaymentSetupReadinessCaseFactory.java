/*
 * Creates ResolveValsaliaPaymentSetupReadinessCase instances from a SyncStatusRepository provider
 * and a CoroutineDispatcher provider. The providers are kept from create and resolved only inside
 * get, which passes both results to newInstance with the repository first.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for ResolveValsaliaPaymentSetupReadinessCase, built from SyncStatusRepository and
 * a coroutine dispatcher.
 */
public final class ResolveValsaliaPaymentSetupReadinessCaseFactory implements Factory<ResolveValsaliaPaymentSetupReadinessCase> {
  /**
   * This provider is queried once per get rather than held as an instance, so with an unscoped
   * binding one factory can hand out cases bound to different repository objects.
   */
  private final Provider<SyncStatusRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ResolveValsaliaPaymentSetupReadinessCaseFactory(
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ResolveValsaliaPaymentSetupReadinessCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static ResolveValsaliaPaymentSetupReadinessCaseFactory create(
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ResolveValsaliaPaymentSetupReadinessCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Builds exactly one case per call.
   */
  public static ResolveValsaliaPaymentSetupReadinessCase newInstance(SyncStatusRepository repository,
      CoroutineDispatcher dispatcher) {
    return new ResolveValsaliaPaymentSetupReadinessCase(repository, dispatcher);
  }
}
