/*
 * Supplies the DevkitPropertyProvider obtained from SimulatedAdapterModule.INSTANCE and checked
 * for null. create() returns one shared, stateless factory, and get() and the static
 * provideDevkitPropertyProvider() return the same module result.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.hardware.DevkitPropertyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is only recorded here. Because get() does not cache, keeping a single provider
 * depends on whatever wraps this factory or on the module itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory implements Factory<DevkitPropertyProvider> {
  @Override
  public DevkitPropertyProvider get() {
    return provideDevkitPropertyProvider();
  }

  public static SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DevkitPropertyProvider provideDevkitPropertyProvider() {
    return Preconditions.checkNotNullFromProvides(SimulatedAdapterModule.INSTANCE.provideDevkitPropertyProvider());
  }

  private abstract static class InstanceHolder {
    static final SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory INSTANCE = new SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory();
  }
}
