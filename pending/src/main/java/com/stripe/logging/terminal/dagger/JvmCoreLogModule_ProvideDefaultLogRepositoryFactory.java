/*
 * Supplies LogRepository<DefaultLogOperation> from JvmCoreLogModule.INSTANCE, passing the result
 * through a non-null check. get() and the static provide method share that path, and create()
 * returns a single lazily built factory.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.logging.terminal.contracts.LogRepository;
import com.stripe.logging.terminal.log.DefaultLogOperation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Only metadata records the Singleton scope. Repeated get() calls each invoke the module method.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JvmCoreLogModule_ProvideDefaultLogRepositoryFactory implements Factory<LogRepository<DefaultLogOperation>> {
  @Override
  public LogRepository<DefaultLogOperation> get() {
    return provideDefaultLogRepository();
  }

  public static JvmCoreLogModule_ProvideDefaultLogRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogRepository<DefaultLogOperation> provideDefaultLogRepository() {
    // A null repository from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideDefaultLogRepository());
  }

  private abstract static class InstanceHolder {
    static final JvmCoreLogModule_ProvideDefaultLogRepositoryFactory INSTANCE = new JvmCoreLogModule_ProvideDefaultLogRepositoryFactory();
  }
}
