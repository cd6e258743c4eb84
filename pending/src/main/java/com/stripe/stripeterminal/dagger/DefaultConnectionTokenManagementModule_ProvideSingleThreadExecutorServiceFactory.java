/*
 * Supplies an ExecutorService from the DefaultConnectionTokenManagementModule object under the
 * ConnectionTokenManagement qualifier, through a shared factory returned by create.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

/**
 * The Singleton scope metadata only tells a component to cache the result. This factory itself
 * caches nothing, so each get asks the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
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
public final class DefaultConnectionTokenManagementModule_ProvideSingleThreadExecutorServiceFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideSingleThreadExecutorService();
  }

  public static DefaultConnectionTokenManagementModule_ProvideSingleThreadExecutorServiceFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideSingleThreadExecutorService() {
    // A null executor from the module throws here instead of reaching injection points.
    return Preconditions.checkNotNullFromProvides(DefaultConnectionTokenManagementModule.INSTANCE.provideSingleThreadExecutorService());
  }

  // Loaded on the first create call, giving one factory instance without locking.
  private static final class InstanceHolder {
    private static final DefaultConnectionTokenManagementModule_ProvideSingleThreadExecutorServiceFactory INSTANCE;

    static {
      INSTANCE = new DefaultConnectionTokenManagementModule_ProvideSingleThreadExecutorServiceFactory();
    }
  }
}
