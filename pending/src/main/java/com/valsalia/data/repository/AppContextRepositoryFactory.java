package com.valsalia.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Despite its name, this factory produces RootDetectionRepository from the Context provider.
 */
public final class AppContextRepositoryFactory implements Factory<RootDetectionRepository> {
  private final Provider<Context> contextProvider;

  private AppContextRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call constructs a new RootDetectionRepository.
   */
  @Override
  public RootDetectionRepository get() {
    return newInstance(contextProvider.get());
  }

  public static AppContextRepositoryFactory create(Provider<Context> contextProvider) {
    return new AppContextRepositoryFactory(contextProvider);
  }

  public static RootDetectionRepository newInstance(Context context) {
    return new RootDetectionRepository(context);
  }
}
