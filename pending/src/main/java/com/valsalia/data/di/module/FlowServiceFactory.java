/*
 * Supplies a SystemLifecycle for injection by resolving a FlowContract.Source and passing it to
 * DataModule.provideSynchronizeService. Nothing is cached, so each get() resolves a source and
 * calls the module anew.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.service.FlowContract;
import com.valsalia.domain.service.SystemLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlowServiceFactory implements Factory<SystemLifecycle> {
  private final DataModule module;

  /**
   * Resolved only inside get() and never when create() runs, so creating the factory does not
   * build the source.
   */
  private final Provider<FlowContract.Source> sourceProvider;

  private FlowServiceFactory(DataModule module, Provider<FlowContract.Source> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SystemLifecycle get() {
    return provideFlowService(module, sourceProvider.get());
  }

  public static FlowServiceFactory create(DataModule module,
      Provider<FlowContract.Source> sourceProvider) {
    return new FlowServiceFactory(module, sourceProvider);
  }

  public static SystemLifecycle provideFlowService(DataModule instance, FlowContract.Source source) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynchronizeService(source));
  }
}
