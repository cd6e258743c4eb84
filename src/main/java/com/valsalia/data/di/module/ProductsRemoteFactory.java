/*
 * Supplies the CatalogRemoteSource that Dagger injects. It resolves a ProductsServerRemote and
 * passes it to DataModule.provideProductsRemote.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.ProductsServerRemote;
import com.valsalia.domain.remote.CatalogRemoteSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProductsRemoteFactory implements Factory<CatalogRemoteSource> {
  private final DataModule module;

  private final Provider<ProductsServerRemote> remoteProvider;

  private ProductsRemoteFactory(DataModule module,
      Provider<ProductsServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  public static ProductsRemoteFactory create(DataModule module,
      Provider<ProductsServerRemote> remoteProvider) {
    return new ProductsRemoteFactory(module, remoteProvider);
  }

  /**
   * This can be used without a factory instance when the caller already holds the server remote. A
   * null module result throws NullPointerException.
   */
  public static CatalogRemoteSource provideProductsRemote(DataModule instance,
      ProductsServerRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductsRemote(remote));
  }

  @Override
  public CatalogRemoteSource get() {
    // Every get resolves the provider and calls the module again, with no result kept.
    return provideProductsRemote(module, remoteProvider.get());
  }
}
