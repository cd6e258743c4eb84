/*
 * Provides a Kotlin Function0 returning Long, taken from the
 * DefaultConnectionTokenManagementModule object under the ConnectionTokenManagement qualifier.
 * create hands out one shared factory, and get delegates to provideEpochProvider.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.jvm.functions.Function0;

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
public final class DefaultConnectionTokenManagementModule_ProvideEpochProviderFactory implements Factory<Function0<Long>> {
  @Override
  public Function0<Long> get() {
    return provideEpochProvider();
  }

  public static DefaultConnectionTokenManagementModule_ProvideEpochProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Function0<Long> provideEpochProvider() {
    // Throws if the module returns null, so consumers never receive a null function.
    return Preconditions.checkNotNullFromProvides(DefaultConnectionTokenManagementModule.INSTANCE.provideEpochProvider());
  }

  // In this holder idiom, the single factory is built when create first touches this class, and
  // JVM class initialization makes that thread-safe.
  private static final class InstanceHolder {
    private static final DefaultConnectionTokenManagementModule_ProvideEpochProviderFactory INSTANCE;

    static {
      INSTANCE = new DefaultConnectionTokenManagementModule_ProvideEpochProviderFactory();
    }
  }
}
