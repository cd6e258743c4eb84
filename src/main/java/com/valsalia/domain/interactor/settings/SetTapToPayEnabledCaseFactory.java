/*
 * Supplies SetTapToPayEnabledCase to Dagger from a TapToPayStateSynchronizer and a
 * CoroutineDispatcher. create stores both providers; each get resolves them and passes them
 * through newInstance to the constructor, so every call yields a new case, including when the
 * onboarding factory above asks for one.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.TapToPayStateSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SetTapToPayEnabledCaseFactory implements Factory<SetTapToPayEnabledCase> {
  private final Provider<TapToPayStateSynchronizer> tapToPayStateSynchronizerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only create calls this; the providers are stored unchecked, so a null one fails at get.
   */
  private SetTapToPayEnabledCaseFactory(
      Provider<TapToPayStateSynchronizer> tapToPayStateSynchronizerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tapToPayStateSynchronizerProvider = tapToPayStateSynchronizerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetTapToPayEnabledCase get() {
    // The synchronizer is resolved before the dispatcher, matching the constructor.
    return newInstance(tapToPayStateSynchronizerProvider.get(), dispatcherProvider.get());
  }

  public static SetTapToPayEnabledCaseFactory create(
      Provider<TapToPayStateSynchronizer> tapToPayStateSynchronizerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SetTapToPayEnabledCaseFactory(tapToPayStateSynchronizerProvider, dispatcherProvider);
  }

  /**
   * Builds the case from a ready synchronizer and dispatcher, skipping providers.
   */
  public static SetTapToPayEnabledCase newInstance(TapToPayStateSynchronizer tapToPayStateSynchronizer,
      CoroutineDispatcher dispatcher) {
    return new SetTapToPayEnabledCase(tapToPayStateSynchronizer, dispatcher);
  }
}
