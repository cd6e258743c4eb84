/*
 * Exposes DefaultSimulatedOfflineJackRabbitApiFactory to the dependency graph by calling the
 * matching method on TerminalJackRabbitRequestFactoryModule.INSTANCE. get() delegates to the
 * static provide method, which adds a non-null check. create() returns one lazily built factory
 * shared by all callers.
 */
package com.stripe.jvmcore.terminal.requestfactories.dagger;

import com.stripe.jvmcore.terminal.requestfactories.simoffline.DefaultSimulatedOfflineJackRabbitApiFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Reusable is recorded as metadata only. This class keeps no cached value, so each get() produces
 * whatever the module method returns on that call.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory implements Factory<DefaultSimulatedOfflineJackRabbitApiFactory> {
  @Override
  public DefaultSimulatedOfflineJackRabbitApiFactory get() {
    return provideDefaultSimulatedOfflineJackRabbitApiFactory();
  }

  /**
   * The returned factory has no state, so sharing the single holder instance across callers is
   * harmless.
   */
  public static TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultSimulatedOfflineJackRabbitApiFactory provideDefaultSimulatedOfflineJackRabbitApiFactory(
      ) {
    // A null from the module method surfaces here as a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(TerminalJackRabbitRequestFactoryModule.INSTANCE.provideDefaultSimulatedOfflineJackRabbitApiFactory());
  }

  private abstract static class InstanceHolder {
    static final TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory INSTANCE = new TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory();
  }
}
