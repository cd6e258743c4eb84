/*
 * Exposes GetGeneralSettingsCase to Dagger. create stores a settings-repository provider and a
 * dispatcher provider, and get resolves both on each call and passes them to newInstance, which
 * runs the constructor.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The type parameter is GetGeneralSettingsCase, and that is the type get and newInstance return,
 * whatever the class name suggests.
 */
public final class ObservePaymentSettingsCaseFactory implements Factory<GetGeneralSettingsCase> {
  private final Provider<SettingsRepository> repository;

  private final Provider<CoroutineDispatcher> dispatcher;

  private ObservePaymentSettingsCaseFactory(Provider<SettingsRepository> repository,
      Provider<CoroutineDispatcher> dispatcher) {
    this.repository = repository;
    this.dispatcher = dispatcher;
  }

  @Override
  public GetGeneralSettingsCase get() {
    return newInstance(repository.get(), dispatcher.get());
  }

  public static ObservePaymentSettingsCaseFactory create(
      Provider<SettingsRepository> repository, Provider<CoroutineDispatcher> dispatcher) {
    return new ObservePaymentSettingsCaseFactory(repository, dispatcher);
  }

  public static GetGeneralSettingsCase newInstance(SettingsRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetGeneralSettingsCase(repository, dispatcher);
  }
}
