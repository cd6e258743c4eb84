/*
 * Supplies an OpenReceiptsLabelProvider by passing an Android Context to
 * DataModule.provideOpenReceiptsInteractor. get reads the context provider and delegates to the
 * static method, which rejects a null.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OpenReceiptsInteractorFactory implements Factory<OpenReceiptsLabelProvider> {
  private final DataModule module;

  /**
   * Context source read on each get; the factory does not hold a Context itself.
   */
  private final Provider<Context> contextProvider;

  private OpenReceiptsInteractorFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OpenReceiptsLabelProvider get() {
    return proxyProvideOpenReceiptsInteractor(module, contextProvider.get());
  }

  public static OpenReceiptsInteractorFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new OpenReceiptsInteractorFactory(module, contextProvider);
  }

  public static OpenReceiptsLabelProvider proxyProvideOpenReceiptsInteractor(DataModule instance,
      Context context) {
    // Throws NullPointerException if provideOpenReceiptsInteractor returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenReceiptsInteractor(context));
  }
}
