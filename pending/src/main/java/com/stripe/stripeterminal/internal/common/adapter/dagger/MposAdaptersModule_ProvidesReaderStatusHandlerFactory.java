/*
 * Supplies the DeviceListenerWrapper qualified as the reader status handler from
 * MposAdaptersModule.INSTANCE. The factory holds no state of its own, so the one instance returned
 * by create() can serve every caller.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.ReaderStatusHandler")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MposAdaptersModule_ProvidesReaderStatusHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesReaderStatusHandler();
  }

  public static MposAdaptersModule_ProvidesReaderStatusHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesReaderStatusHandler() {
    // A null from the module becomes a NullPointerException here instead of an injected null. The
    // module method runs once per call.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesReaderStatusHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_ProvidesReaderStatusHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesReaderStatusHandlerFactory();
  }
}
