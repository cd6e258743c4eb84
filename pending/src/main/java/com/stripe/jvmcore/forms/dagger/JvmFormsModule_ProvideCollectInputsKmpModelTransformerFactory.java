/*
 * Supplies CollectInputsKmpModelTransformer instances to the dependency graph by delegating to the
 * provider method on JvmFormsModule.INSTANCE. get() and the static provide method follow one path,
 * and create() returns a single factory object that is built lazily.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.jvmcore.forms.transform.CollectInputsKmpModelTransformer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Reusable scope is only recorded here. get() caches nothing and calls the module again on
 * every invocation.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory implements Factory<CollectInputsKmpModelTransformer> {
  @Override
  public CollectInputsKmpModelTransformer get() {
    return provideCollectInputsKmpModelTransformer();
  }

  public static JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CollectInputsKmpModelTransformer provideCollectInputsKmpModelTransformer() {
    return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideCollectInputsKmpModelTransformer());
  }

  private abstract static class InstanceHolder {
    static final JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory INSTANCE = new JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory();
  }
}
