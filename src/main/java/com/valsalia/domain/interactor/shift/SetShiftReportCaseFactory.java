/*
 * Builds SetShiftReportCase for Dagger. get() resolves the ShiftRepository provider and then the
 * dispatcher provider, and newInstance passes both values to the case constructor.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.repository.ShiftRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SetShiftReportCaseFactory implements Factory<SetShiftReportCase> {
  /**
   * The same ShiftRepository type that GetShiftReportCaseFactory resolves first; whether both
   * cases get one instance depends on this provider.
   */
  private final Provider<ShiftRepository> shiftReportRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SetShiftReportCaseFactory(Provider<ShiftRepository> shiftReportRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftReportRepositoryProvider = shiftReportRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetShiftReportCase get() {
    // A new case on every call; if the repository provider throws, the dispatcher provider is not
    // called.
    return newInstance(shiftReportRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SetShiftReportCaseFactory create(
      Provider<ShiftRepository> shiftReportRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SetShiftReportCaseFactory(shiftReportRepositoryProvider, dispatcherProvider);
  }

  public static SetShiftReportCase newInstance(ShiftRepository shiftReportRepository,
      CoroutineDispatcher dispatcher) {
    return new SetShiftReportCase(shiftReportRepository, dispatcher);
  }
}
