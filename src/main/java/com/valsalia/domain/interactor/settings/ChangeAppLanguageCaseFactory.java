/*
 * Supplies ChangeAppLanguageCase instances to Dagger from a LanguageStore provider and a
 * CoroutineDispatcher provider. create stores both, and each get resolves them and passes them
 * through newInstance to the constructor, giving a new case per call.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.service.LanguageStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChangeAppLanguageCaseFactory implements Factory<ChangeAppLanguageCase> {
  private final Provider<LanguageStore> languageStoreProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only create calls this; the providers are kept unchecked, so a null one fails at get time.
   */
  private ChangeAppLanguageCaseFactory(Provider<LanguageStore> languageStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.languageStoreProvider = languageStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChangeAppLanguageCase get() {
    // The language store is resolved before the dispatcher, matching the constructor's order.
    return newInstance(languageStoreProvider.get(), dispatcherProvider.get());
  }

  public static ChangeAppLanguageCaseFactory create(Provider<LanguageStore> languageStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChangeAppLanguageCaseFactory(languageStoreProvider, dispatcherProvider);
  }

  /**
   * Builds the case from a ready store and dispatcher without any provider.
   */
  public static ChangeAppLanguageCase newInstance(LanguageStore languageStore,
      CoroutineDispatcher dispatcher) {
    return new ChangeAppLanguageCase(languageStore, dispatcher);
  }
}
