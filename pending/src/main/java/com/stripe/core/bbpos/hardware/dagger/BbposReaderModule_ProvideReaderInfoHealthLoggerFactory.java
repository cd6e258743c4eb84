/*
 * Supplies Dagger with a ReaderInfoHealthLogger that BbposReaderModule.INSTANCE builds from a
 * HealthLoggerBuilder. The scope metadata names no scope and nothing is cached here, so each get()
 * fetches a builder and calls the module again.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.hardware.reactive.ReaderInfoHealthLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BbposReaderModule_ProvideReaderInfoHealthLoggerFactory implements Factory<ReaderInfoHealthLogger> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public BbposReaderModule_ProvideReaderInfoHealthLoggerFactory(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public ReaderInfoHealthLogger get() {
    // The builder is taken from its provider anew on each call.
    return provideReaderInfoHealthLogger(healthLoggerBuilderProvider.get());
  }

  public static BbposReaderModule_ProvideReaderInfoHealthLoggerFactory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    // Unlike the NoOp factory, create() returns a new object every time, wrapping the given
    // provider.
    return new BbposReaderModule_ProvideReaderInfoHealthLoggerFactory(healthLoggerBuilderProvider);
  }

  public static ReaderInfoHealthLogger provideReaderInfoHealthLogger(
      HealthLoggerBuilder healthLoggerBuilder) {
    // A null logger from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(BbposReaderModule.INSTANCE.provideReaderInfoHealthLogger(healthLoggerBuilder));
  }
}
