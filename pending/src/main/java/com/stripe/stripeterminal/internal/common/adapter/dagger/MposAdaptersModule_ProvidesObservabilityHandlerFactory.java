/*
 * Supplies the DeviceListenerWrapper qualified as the observability handler. Every path ends in
 * MposAdaptersModule.INSTANCE.providesObservabilityHandler(): get() calls the static method, which
 * forwards to the module and rejects null.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata marks the binding as unscoped. Nothing is cached here, so repeated get()
 * calls return whatever the module yields each time.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.ObservabilityHandler")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MposAdaptersModule_ProvidesObservabilityHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesObservabilityHandler();
  }

  public static MposAdaptersModule_ProvidesObservabilityHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesObservabilityHandler() {
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesObservabilityHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_ProvidesObservabilityHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesObservabilityHandlerFactory();
  }
}
