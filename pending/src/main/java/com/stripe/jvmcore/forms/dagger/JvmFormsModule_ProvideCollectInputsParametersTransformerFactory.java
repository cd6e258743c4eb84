/*
 * Hands CollectInputsParametersTransformer objects to the dependency graph through
 * JvmFormsModule.INSTANCE. get() forwards to the static provide method, so callers can obtain a
 * transformer with or without holding the factory.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.jvmcore.forms.transform.CollectInputsParametersTransformer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class JvmFormsModule_ProvideCollectInputsParametersTransformerFactory implements Factory<CollectInputsParametersTransformer> {
  @Override
  public CollectInputsParametersTransformer get() {
    return provideCollectInputsParametersTransformer();
  }

  public static JvmFormsModule_ProvideCollectInputsParametersTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CollectInputsParametersTransformer provideCollectInputsParametersTransformer() {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null transformer never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideCollectInputsParametersTransformer());
  }

  private abstract static class InstanceHolder {
    /**
     * The nested holder delays building the factory until create() first reads INSTANCE. JVM class
     * initialization makes that one-time construction thread-safe.
     */
    static final JvmFormsModule_ProvideCollectInputsParametersTransformerFactory INSTANCE = new JvmFormsModule_ProvideCollectInputsParametersTransformerFactory();
  }
}
