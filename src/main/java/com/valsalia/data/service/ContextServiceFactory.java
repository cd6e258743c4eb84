/*
 * Builds AppLanguageNameProvider from an Android Context. get() reads the context provider each
 * time and newInstance calls the constructor, so the factory returns a new object per call.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextServiceFactory implements Factory<AppLanguageNameProvider> {
  private final Provider<Context> contextProvider;

  private ContextServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppLanguageNameProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ContextServiceFactory create(Provider<Context> contextProvider) {
    return new ContextServiceFactory(contextProvider);
  }

  public static AppLanguageNameProvider newInstance(Context context) {
    return new AppLanguageNameProvider(context);
  }
}
