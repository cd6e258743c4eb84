/*
 * Supplies TraceManager from JvmCoreLogModule.INSTANCE through a null-checked static provide
 * method that get() forwards to. create() returns one shared factory instance built lazily.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.logging.terminal.log.TraceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only declared here. get() reaches the module method on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JvmCoreLogModule_ProvideTraceManagerFactory implements Factory<TraceManager> {
  @Override
  public TraceManager get() {
    return provideTraceManager();
  }

  public static JvmCoreLogModule_ProvideTraceManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TraceManager provideTraceManager() {
    // A null TraceManager from the module throws a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideTraceManager());
  }

  private abstract static class InstanceHolder {
    static final JvmCoreLogModule_ProvideTraceManagerFactory INSTANCE = new JvmCoreLogModule_ProvideTraceManagerFactory();
  }
}
