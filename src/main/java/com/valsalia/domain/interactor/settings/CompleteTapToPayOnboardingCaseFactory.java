/*
 * Supplies CompleteTapToPayOnboardingCase to Dagger from a sync status repository, a
 * SetTapToPayEnabledCase and a CoroutineDispatcher. create stores the providers; each get resolves
 * them and hands them through newInstance to the constructor. The onboarding case thus depends on
 * another use case, which SetTapToPayEnabledCaseFactory in this package also produces as a new
 * object on each of its own get calls.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CompleteTapToPayOnboardingCaseFactory implements Factory<CompleteTapToPayOnboardingCase> {
  private final Provider<SyncStatusRepository> syncStatusRepositoryProvider;

  /**
   * Yields the SetTapToPayEnabledCase passed as the second constructor argument.
   */
  private final Provider<SetTapToPayEnabledCase> setTapToPayEnabledCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only create uses this; providers are stored unchecked, so a null one fails at get.
   */
  private CompleteTapToPayOnboardingCaseFactory(
      Provider<SyncStatusRepository> syncStatusRepositoryProvider,
      Provider<SetTapToPayEnabledCase> setTapToPayEnabledCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.syncStatusRepositoryProvider = syncStatusRepositoryProvider;
    this.setTapToPayEnabledCaseProvider = setTapToPayEnabledCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CompleteTapToPayOnboardingCase get() {
    // Each call resolves all three providers in constructor order and builds a new onboarding
    // case.
    return newInstance(
        syncStatusRepositoryProvider.get(), setTapToPayEnabledCaseProvider.get(), dispatcherProvider.get());
  }

  public static CompleteTapToPayOnboardingCaseFactory create(
      Provider<SyncStatusRepository> syncStatusRepositoryProvider,
      Provider<SetTapToPayEnabledCase> setTapToPayEnabledCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CompleteTapToPayOnboardingCaseFactory(syncStatusRepositoryProvider, setTapToPayEnabledCaseProvider, dispatcherProvider);
  }

  /**
   * Builds the case from ready dependencies, skipping providers.
   */
  public static CompleteTapToPayOnboardingCase newInstance(SyncStatusRepository syncStatusRepository,
      SetTapToPayEnabledCase setTapToPayEnabledCase, CoroutineDispatcher dispatcher) {
    return new CompleteTapToPayOnboardingCase(syncStatusRepository, setTapToPayEnabledCase, dispatcher);
  }
}
