/*
 * Provides SwitchAutoPrintShiftCase objects to Dagger from two providers, a CredentialsRepository
 * and a CoroutineDispatcher. get resolves both and newInstance constructs the case.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SwitchAutoPrintShiftCaseFactory implements Factory<SwitchAutoPrintShiftCase> {
  private final Provider<CredentialsRepository> shiftRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Keeps both providers unresolved until get, so a null provider fails only when get calls it.
  private SwitchAutoPrintShiftCaseFactory(Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SwitchAutoPrintShiftCase get() {
    // The repository provider is called before the dispatcher provider, and each call returns a
    // newly constructed case.
    return newInstance(shiftRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SwitchAutoPrintShiftCaseFactory create(
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SwitchAutoPrintShiftCaseFactory(shiftRepositoryProvider, dispatcherProvider);
  }

  // Used by get and by callers that already hold both values.
  public static SwitchAutoPrintShiftCase newInstance(CredentialsRepository shiftRepository,
      CoroutineDispatcher dispatcher) {
    return new SwitchAutoPrintShiftCase(shiftRepository, dispatcher);
  }
}
