/*
 * Turns an Android Context into a StringProvider through a SaleModule method. The static provide
 * method is the single path used by both get() and direct callers.
 */
package com.valsalia.presentantion.internal.di.module;

import android.content.Context;

import com.valsalia.presentantion.core.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies StringProvider from SaleModule.provideReceiptPrinter, using the Context from
 * contextProvider, which is resolved again on every get().
 */
public final class ContextServiceFactory implements Factory<StringProvider> {
  private final SaleModule module;

  /**
   * The factory holds no Context of its own between calls; each StringProvider is built from
   * whatever this provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  private ContextServiceFactory(SaleModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StringProvider get() {
    return provideContextService(module, contextProvider.get());
  }

  public static ContextServiceFactory create(SaleModule module,
      Provider<Context> contextProvider) {
    return new ContextServiceFactory(module, contextProvider);
  }

  public static StringProvider provideContextService(SaleModule module, Context context) {
    // NullPointerException is thrown if the module returns null, so consumers of this binding
    // never receive a null StringProvider.
    return Preconditions.checkNotNullFromProvides(module.provideReceiptPrinter(context));
  }
}
