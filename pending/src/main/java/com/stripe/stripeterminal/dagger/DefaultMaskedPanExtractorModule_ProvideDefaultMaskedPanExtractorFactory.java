/*
 * Supplies the MaskedPanExtractor from the DefaultMaskedPanExtractorModule object. The SDK
 * component wraps create() in DoubleCheck, and getMaskedPanExtractor returns that cached
 * extractor.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.hardware.emv.MaskedPanExtractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is kept by the component's cache, not here; calling the static method
 * directly asks the module each time.
 */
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
public final class DefaultMaskedPanExtractorModule_ProvideDefaultMaskedPanExtractorFactory implements Factory<MaskedPanExtractor> {
  @Override
  public MaskedPanExtractor get() {
    return provideDefaultMaskedPanExtractor();
  }

  public static DefaultMaskedPanExtractorModule_ProvideDefaultMaskedPanExtractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaskedPanExtractor provideDefaultMaskedPanExtractor() {
    // A null from the module throws instead of being handed to callers.
    return Preconditions.checkNotNullFromProvides(DefaultMaskedPanExtractorModule.INSTANCE.provideDefaultMaskedPanExtractor());
  }

  // One factory instance, built when create first loads this holder.
  private static final class InstanceHolder {
    private static final DefaultMaskedPanExtractorModule_ProvideDefaultMaskedPanExtractorFactory INSTANCE;

    static {
      INSTANCE = new DefaultMaskedPanExtractorModule_ProvideDefaultMaskedPanExtractorFactory();
    }
  }
}
