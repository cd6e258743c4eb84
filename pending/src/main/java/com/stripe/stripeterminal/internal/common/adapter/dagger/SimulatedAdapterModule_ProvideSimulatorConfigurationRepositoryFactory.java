/*
 * Supplies the SimulatorConfigurationRepository binding by forwarding to
 * SimulatedAdapterModule.INSTANCE. get() delegates to the static provider, which throws a
 * NullPointerException if the module returns null, and create() always returns the lazily built
 * holder instance.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory implements Factory<SimulatorConfigurationRepository> {
  @Override
  public SimulatorConfigurationRepository get() {
    return provideSimulatorConfigurationRepository();
  }

  public static SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SimulatorConfigurationRepository provideSimulatorConfigurationRepository() {
    // Calling this static method directly bypasses any scoping, so each call asks the module for
    // the repository again; whether that yields a new object is up to the module.
    return Preconditions.checkNotNullFromProvides(SimulatedAdapterModule.INSTANCE.provideSimulatorConfigurationRepository());
  }

  private abstract static class InstanceHolder {
    static final SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory INSTANCE = new SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory();
  }
}
