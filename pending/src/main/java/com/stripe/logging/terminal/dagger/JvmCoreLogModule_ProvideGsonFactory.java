/*
 * Provides the Gson binding used by this logging graph by calling
 * JvmCoreLogModule.INSTANCE.provideGson() behind a non-null check. create() returns one shared
 * factory.
 */
package com.stripe.logging.terminal.dagger;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Reusable is metadata only. Without an outer cache, each get() asks the module for a Gson again.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class JvmCoreLogModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static JvmCoreLogModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideGson());
  }

  private abstract static class InstanceHolder {
    static final JvmCoreLogModule_ProvideGsonFactory INSTANCE = new JvmCoreLogModule_ProvideGsonFactory();
  }
}
