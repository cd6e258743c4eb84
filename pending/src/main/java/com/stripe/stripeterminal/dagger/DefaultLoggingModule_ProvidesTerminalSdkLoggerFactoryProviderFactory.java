/*
 * Supplies the SdkLoggerFactoryProvider from the DefaultLoggingModule object. The SDK component
 * wraps this factory in DoubleCheck, so it builds the provider once per component.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.dagger.SdkLoggerFactoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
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
public final class DefaultLoggingModule_ProvidesTerminalSdkLoggerFactoryProviderFactory implements Factory<SdkLoggerFactoryProvider> {
  // Delegates to the static method, so the factory path and direct calls share one null check.
  @Override
  public SdkLoggerFactoryProvider get() {
    return providesTerminalSdkLoggerFactoryProvider();
  }

  public static DefaultLoggingModule_ProvidesTerminalSdkLoggerFactoryProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SdkLoggerFactoryProvider providesTerminalSdkLoggerFactoryProvider() {
    // Throws a NullPointerException if the module returns null, so a missing logger factory
    // provider fails at lookup.
    return Preconditions.checkNotNullFromProvides(DefaultLoggingModule.INSTANCE.providesTerminalSdkLoggerFactoryProvider());
  }

  // This holder class delays building the shared factory until create is first called.
  private static final class InstanceHolder {
    private static final DefaultLoggingModule_ProvidesTerminalSdkLoggerFactoryProviderFactory INSTANCE;

    static {
      INSTANCE = new DefaultLoggingModule_ProvidesTerminalSdkLoggerFactoryProviderFactory();
    }
  }
}
