/*
 * Supplies the ConnectionManager binding from the ReaderConnectionModule object: create returns
 * one shared factory, and both get and the static provideConnectionManager ask the module on each
 * call and throw if it returns null.
 */
package com.stripe.readerconnection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReaderConnectionModule_ProvideConnectionManagerFactory implements Factory<ConnectionManager> {
  public static ReaderConnectionModule_ProvideConnectionManagerFactory create() {
    return ReaderConnectionModule_ProvideConnectionManagerFactory.InstanceHolder.INSTANCE;
  }

  public static ConnectionManager provideConnectionManager() {
    return Preconditions.checkNotNullFromProvides(ReaderConnectionModule.INSTANCE.provideConnectionManager());
  }

  @Override
  public ConnectionManager get() {
    return provideConnectionManager();
  }

  /**
   * This holder class defers building the shared factory until create first loads it. JVM class
   * initialization makes that single instance thread-safe.
   */
  private static final class InstanceHolder {
    private static final ReaderConnectionModule_ProvideConnectionManagerFactory INSTANCE = new ReaderConnectionModule_ProvideConnectionManagerFactory();
  }
}
