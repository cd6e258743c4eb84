/*
 * Supplies the generic LoggerHelper<ApplicationTrace, ApplicationTraceResult> binding from
 * JvmCoreLogModule.INSTANCE. get() forwards to the static provide method, which checks the module
 * result for null. create() returns one shared factory built on first use.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.logging.terminal.contracts.LoggerHelper;
import com.stripe.loggingmodels.ApplicationTrace;
import com.stripe.loggingmodels.ApplicationTraceResult;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton here is metadata for the graph. get() does no caching, so each call reaches the module
 * method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JvmCoreLogModule_ProvideApplicationTraceHelperFactory implements Factory<LoggerHelper<ApplicationTrace, ApplicationTraceResult>> {
  @Override
  public LoggerHelper<ApplicationTrace, ApplicationTraceResult> get() {
    return provideApplicationTraceHelper();
  }

  public static JvmCoreLogModule_ProvideApplicationTraceHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggerHelper<ApplicationTrace, ApplicationTraceResult> provideApplicationTraceHelper(
      ) {
    // The generic type arguments are fixed by this method's signature. A null return from the
    // module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideApplicationTraceHelper());
  }

  private abstract static class InstanceHolder {
    static final JvmCoreLogModule_ProvideApplicationTraceHelperFactory INSTANCE = new JvmCoreLogModule_ProvideApplicationTraceHelperFactory();
  }
}
