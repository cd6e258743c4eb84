/*
 * Supplies the DeviceListenerWrapper qualified as the encryption handler by calling
 * MposAdaptersModule.INSTANCE. create() returns a shared factory, and get() delegates to the
 * static providesEncryptionHandler(), which can also be called directly without a factory.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier keeps this wrapper distinct from the other DeviceListenerWrapper bindings of the
 * same type, such as the missing key and reader status handlers.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.EncryptionHandler")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MposAdaptersModule_ProvidesEncryptionHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesEncryptionHandler();
  }

  public static MposAdaptersModule_ProvidesEncryptionHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesEncryptionHandler() {
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesEncryptionHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_ProvidesEncryptionHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesEncryptionHandlerFactory();
  }
}
