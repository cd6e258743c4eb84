/*
 * Supplies a CustomerDisplayLabelProvider from DataModule.provideCdsDisplayService, given an
 * Android Context that is resolved on each get().
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.cds.CustomerDisplayLabelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CdsContextFactory implements Factory<CustomerDisplayLabelProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private CdsContextFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerDisplayLabelProvider get() {
    return provideCdsContext(module, contextProvider.get());
  }

  public static CdsContextFactory create(DataModule module, Provider<Context> contextProvider) {
    return new CdsContextFactory(module, contextProvider);
  }

  /**
   * Static route for callers that already hold a Context. It and get() share the same check, which
   * throws NullPointerException if the module returns null.
   */
  public static CustomerDisplayLabelProvider provideCdsContext(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCdsDisplayService(context));
  }
}
