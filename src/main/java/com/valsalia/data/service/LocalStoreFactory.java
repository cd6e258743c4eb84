/*
 * Dagger factory that builds an InstallReferrerFetcher from a Context supplied by the injected
 * provider.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalStoreFactory implements Factory<InstallReferrerFetcher> {
  private final Provider<Context> contextProvider;

  private LocalStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallReferrerFetcher get() {
    // Reads the provider anew on each call and returns a new InstallReferrerFetcher every time, so
    // nothing is cached.
    return newInstance(contextProvider.get());
  }

  public static LocalStoreFactory create(Provider<Context> contextProvider) {
    return new LocalStoreFactory(contextProvider);
  }

  public static InstallReferrerFetcher newInstance(Context context) {
    return new InstallReferrerFetcher(context);
  }
}
