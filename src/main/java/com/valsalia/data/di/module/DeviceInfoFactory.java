/*
 * Supplies DeviceInfo by calling the static ServiceModule.provideKeyVerifier with a Context. No
 * module instance is held, and the Context is fetched anew at each get().
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.service.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  private final Provider<Context> contextProvider;

  private DeviceInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DeviceInfoFactory create(Provider<Context> contextProvider) {
    return new DeviceInfoFactory(contextProvider);
  }

  /**
   * Returns whatever provideKeyVerifier yields as the DeviceInfo; a null result is rejected.
   */
  public static DeviceInfo provideDeviceInfo(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.provideKeyVerifier(context));
  }

  @Override
  public DeviceInfo get() {
    return provideDeviceInfo(contextProvider.get());
  }
}
