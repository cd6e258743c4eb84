/*
 * Supplies the DeviceListenerWrapper qualified as the missing key handler from
 * MposAdaptersModule.INSTANCE, passing the result through a null check that throws on a null
 * return.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.MissingKeyHandler")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MposAdaptersModule_ProvidesMissingKeyHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesMissingKeyHandler();
  }

  public static MposAdaptersModule_ProvidesMissingKeyHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesMissingKeyHandler() {
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesMissingKeyHandler());
  }

  private abstract static class InstanceHolder {
    /**
     * The holder class is initialized only when create() first reads INSTANCE, and JVM class
     * initialization makes every caller see that same single factory.
     */
    static final MposAdaptersModule_ProvidesMissingKeyHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesMissingKeyHandlerFactory();
  }
}
