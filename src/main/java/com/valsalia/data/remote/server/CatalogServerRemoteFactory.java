package com.valsalia.data.remote.server;

import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies CatalogServerRemote (the CatalogRemote binding) from the catalog communicator and the
 * product repository; a new instance on every get().
 */
public final class CatalogServerRemoteFactory implements Factory<CatalogServerRemote> {
  private final Provider<ProductsServerRemote> remoteProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private CatalogServerRemoteFactory(Provider<ProductsServerRemote> remoteProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.remoteProvider = remoteProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public CatalogServerRemote get() {
    return newInstance(remoteProvider.get(), productRepositoryProvider.get());
  }

  public static CatalogServerRemoteFactory create(Provider<ProductsServerRemote> remoteProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new CatalogServerRemoteFactory(remoteProvider, productRepositoryProvider);
  }

  public static CatalogServerRemote newInstance(ProductsServerRemote remote,
      ProductRepository productRepository) {
    return new CatalogServerRemote(remote, productRepository);
  }
}
