/*
 * Supplies the DeviceListenerWrapper qualified as the firmware stack trace handler, taken from
 * MposAdaptersModule.INSTANCE. The binding has no scope and the factory stores nothing, so each
 * get() returns whatever the module method returns at that call.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.FirmwareStackTraceHandler")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MposAdaptersModule_BindFirmwareStackTraceHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return bindFirmwareStackTraceHandler();
  }

  public static DeviceListenerWrapper bindFirmwareStackTraceHandler() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // injection fails here at the provider rather than later where the wrapper is used.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.bindFirmwareStackTraceHandler());
  }

  public static MposAdaptersModule_BindFirmwareStackTraceHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_BindFirmwareStackTraceHandlerFactory INSTANCE = new MposAdaptersModule_BindFirmwareStackTraceHandlerFactory();
  }
}
