package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.ValsaliaPaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies ObserveAvailableTerminalModelsCase, whose terminal model source is a
 * ValsaliaPaymentRepository.
 */
public final class ObserveAvailableTerminalModelsCaseFactory implements Factory<ObserveAvailableTerminalModelsCase> {
  private final Provider<ValsaliaPaymentRepository> terminalModelRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveAvailableTerminalModelsCaseFactory(
      Provider<ValsaliaPaymentRepository> terminalModelRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.terminalModelRepositoryProvider = terminalModelRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveAvailableTerminalModelsCase get() {
    // Each call returns a fresh case, and the repository and dispatcher come from whatever scope
    // their providers have.
    return newInstance(terminalModelRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveAvailableTerminalModelsCaseFactory create(
      Provider<ValsaliaPaymentRepository> terminalModelRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveAvailableTerminalModelsCaseFactory(terminalModelRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers bypass the providers when both values are already at hand.
   */
  public static ObserveAvailableTerminalModelsCase newInstance(
      ValsaliaPaymentRepository terminalModelRepository, CoroutineDispatcher dispatcher) {
    return new ObserveAvailableTerminalModelsCase(terminalModelRepository, dispatcher);
  }
}
