/*
 * Builds InstallReferrerService from an Android Context: each get() resolves the context provider
 * and passes it to newInstance, which constructs a new service, so callers that want one instance
 * must keep it themselves.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextSyncServiceFactory implements Factory<InstallReferrerService> {
  private final Provider<Context> contextProvider;

  private ContextSyncServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallReferrerService get() {
    return newInstance(contextProvider.get());
  }

  public static ContextSyncServiceFactory create(Provider<Context> contextProvider) {
    return new ContextSyncServiceFactory(contextProvider);
  }

  public static InstallReferrerService newInstance(Context context) {
    return new InstallReferrerService(context);
  }
}
