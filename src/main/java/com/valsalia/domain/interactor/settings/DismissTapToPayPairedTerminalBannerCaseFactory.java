/*
 * Lets Dagger build the banner-dismissal case on demand. The private constructor forces callers
 * through create, get resolves the repository and dispatcher providers, and newInstance performs
 * the construction. newInstance also lets code without a Provider build the case directly.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies DismissTapToPayPairedTerminalBannerCase. The field named repository holds a
 * SyncStatusRepository provider.
 */
public final class DismissTapToPayPairedTerminalBannerCaseFactory implements Factory<DismissTapToPayPairedTerminalBannerCase> {
  private final Provider<SyncStatusRepository> repository;

  private final Provider<CoroutineDispatcher> dispatcher;

  private DismissTapToPayPairedTerminalBannerCaseFactory(Provider<SyncStatusRepository> repository,
      Provider<CoroutineDispatcher> dispatcher) {
    this.repository = repository;
    this.dispatcher = dispatcher;
  }

  @Override
  public DismissTapToPayPairedTerminalBannerCase get() {
    // A new case object comes back from every call and nothing is memoized; the repository is
    // resolved before the dispatcher.
    return newInstance(repository.get(), dispatcher.get());
  }

  public static DismissTapToPayPairedTerminalBannerCaseFactory create(
      Provider<SyncStatusRepository> repository, Provider<CoroutineDispatcher> dispatcher) {
    return new DismissTapToPayPairedTerminalBannerCaseFactory(repository, dispatcher);
  }

  public static DismissTapToPayPairedTerminalBannerCase newInstance(SyncStatusRepository repository,
      CoroutineDispatcher dispatcher) {
    return new DismissTapToPayPairedTerminalBannerCase(repository, dispatcher);
  }
}
