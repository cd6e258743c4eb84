package com.valsalia.data.repository;

import android.content.Context;

import com.valsalia.domain.repository.RootDetectionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Despite its name, this factory produces the RootDetectionRepository (a RootDetector) from the Context provider.
 */
public final class AppContextRepositoryFactory implements Factory<RootDetectionRepository> {
  private final Provider<Context> contextProvider;

  private AppContextRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call constructs a new RootDetector.
   */
  @Override
  public RootDetectionRepository get() {
    return newInstance(contextProvider.get());
  }

  public static AppContextRepositoryFactory create(Provider<Context> contextProvider) {
    return new AppContextRepositoryFactory(contextProvider);
  }

  public static RootDetectionRepository newInstance(Context context) {
    return new RootDetector(context);
  }
}
