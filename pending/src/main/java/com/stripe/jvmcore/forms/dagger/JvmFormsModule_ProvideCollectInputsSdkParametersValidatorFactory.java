/*
 * Supplies CollectInputsSdkParametersValidator to the dependency graph from
 * JvmFormsModule.INSTANCE. The instance path (get) and the static path (provide method) share the
 * same null check, and one shared factory object serves every caller.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.forms.validation.CollectInputsSdkParametersValidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory implements Factory<CollectInputsSdkParametersValidator> {
  @Override
  public CollectInputsSdkParametersValidator get() {
    return provideCollectInputsSdkParametersValidator();
  }

  /**
   * create() takes no arguments because this binding depends on no other bindings. Every call
   * therefore returns the same holder instance.
   */
  public static JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CollectInputsSdkParametersValidator provideCollectInputsSdkParametersValidator() {
    // If the module returns null, this line fails with a NullPointerException rather than passing
    // null on.
    return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideCollectInputsSdkParametersValidator());
  }

  private abstract static class InstanceHolder {
    static final JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory INSTANCE = new JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory();
  }
}
