/*
 * Stateless Dagger factory yielding the MonitorLogSystemFactory from the NoOp module object; get
 * and the static method both call that module and fail in checkNotNullFromProvides on a null
 * result.
 */
package com.stripe.monitorlogsystem.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory implements Factory<MonitorLogSystemFactory> {
  @Override
  public MonitorLogSystemFactory get() {
    return provideMonitorLogSystemFactory();
  }

  public static MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MonitorLogSystemFactory provideMonitorLogSystemFactory() {
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.NoOp.INSTANCE.provideMonitorLogSystemFactory());
  }

  /**
   * The holder class loads on the first create call, so every call shares one lazily built
   * instance.
   */
  private abstract static class InstanceHolder {
    static final MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory INSTANCE = new MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory();
  }
}
