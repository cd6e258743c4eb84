/*
 * Produces a Dismissible by passing an EmptyDismissListener from its provider to
 * AppModule.dismissible, and a null result throws NullPointerException. get() resolves the
 * listener and then passes it to the static provideSourceService.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.Dismissible;
import com.valsalia.presentantion.EmptyDismissListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class SourceServiceFactory implements Factory<Dismissible> {
  private final AppModule module;

  private final Provider<EmptyDismissListener> sourceProvider;

  private SourceServiceFactory(AppModule module,
      Provider<EmptyDismissListener> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Dismissible get() {
    // The provider is asked on each call, and no Dismissible is kept between calls.
    return provideSourceService(module, sourceProvider.get());
  }

  public static SourceServiceFactory create(AppModule module,
      Provider<EmptyDismissListener> sourceProvider) {
    return new SourceServiceFactory(module, sourceProvider);
  }

  /**
   * Takes a listener that is already resolved, so it can be used without the provider.
   */
  public static Dismissible provideSourceService(AppModule instance,
      EmptyDismissListener emptyDismissListener) {
    return Preconditions.checkNotNullFromProvides(instance.dismissible(emptyDismissListener));
  }
}
