/*
 * Exposes the connection token fetch timeout from the DefaultConnectionTokenManagementModule
 * object as a Long binding. It sits under the ConnectionTokenManagement qualifier, which keeps it
 * apart from other Long bindings.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata marks the binding unscoped, so get asks the module on every call.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.ConnectionTokenManagement")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DefaultConnectionTokenManagementModule_ProvideConnectionTokenFetchTimeoutMsFactory implements Factory<Long> {
  @Override
  public Long get() {
    return provideConnectionTokenFetchTimeoutMs();
  }

  public static DefaultConnectionTokenManagementModule_ProvideConnectionTokenFetchTimeoutMsFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  // Returns a primitive long, so no null check is needed; get boxes it into a Long.
  public static long provideConnectionTokenFetchTimeoutMs() {
    return DefaultConnectionTokenManagementModule.INSTANCE.provideConnectionTokenFetchTimeoutMs();
  }

  private static final class InstanceHolder {
    private static final DefaultConnectionTokenManagementModule_ProvideConnectionTokenFetchTimeoutMsFactory INSTANCE;

    static {
      INSTANCE = new DefaultConnectionTokenManagementModule_ProvideConnectionTokenFetchTimeoutMsFactory();
    }
  }
}
