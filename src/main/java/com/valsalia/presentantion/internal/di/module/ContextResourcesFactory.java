/*
 * Builds a StringProvider from an Android Context through SaleModule.provideContextResources.
 * get() asks contextProvider for the Context on each call and passes it to the static
 * provideContextResources, which throws NullPointerException if the module returns null.
 */
package com.valsalia.presentantion.internal.di.module;

import android.content.Context;

import com.valsalia.presentantion.core.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextResourcesFactory implements Factory<StringProvider> {
  private final SaleModule module;

  /**
   * The module receives whatever Context this provider returns, and this factory adds no checks of
   * its own.
   */
  private final Provider<Context> contextProvider;

  private ContextResourcesFactory(SaleModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextResourcesFactory create(SaleModule module,
      Provider<Context> contextProvider) {
    return new ContextResourcesFactory(module, contextProvider);
  }

  public static StringProvider provideContextResources(SaleModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideContextResources(context));
  }

  @Override public StringProvider get() {
    return provideContextResources(module, contextProvider.get());
  }
}
