/*
 * Supplies a DeviceInfo for injection from a Context by calling ServiceProviders.createSyncService
 * on the class; it holds no module, so each get() resolves the Context and calls that method
 * again.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.service.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextServiceFactory2 implements Factory<DeviceInfo> {
  private final Provider<Context> contextProvider;

  private ContextServiceFactory2(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideContextService(contextProvider.get());
  }

  public static ContextServiceFactory2 create(Provider<Context> contextProvider) {
    return new ContextServiceFactory2(contextProvider);
  }

  public static DeviceInfo provideContextService(Context context) {
    // A null result from createSyncService fails here with a NullPointerException and never
    // reaches the injected code.
    return Preconditions.checkNotNullFromProvides(ServiceProviders.createSyncService(context));
  }
}
