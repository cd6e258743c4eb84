/*
 * Dagger factory that builds a ReceiptLogRepository around a ReceiptRequeryRepository. The
 * ReceiptRequeryRepository comes from the provider stored by create().
 */
package com.valsalia.data.repository;

import com.valsalia.data.repository.requery.ReceiptRequeryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptLogRepositoryFactory implements Factory<ReceiptLogRepository> {
  private final Provider<ReceiptRequeryRepository> repositoryProvider;

  private ReceiptLogRepositoryFactory(Provider<ReceiptRequeryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReceiptLogRepository get() {
    // The provider is queried on every call, so each get() yields a new ReceiptLogRepository;
    // whether the wrapped repository is shared depends on that provider.
    return newInstance(repositoryProvider.get());
  }

  public static ReceiptLogRepositoryFactory create(
      Provider<ReceiptRequeryRepository> repositoryProvider) {
    return new ReceiptLogRepositoryFactory(repositoryProvider);
  }

  public static ReceiptLogRepository newInstance(ReceiptRequeryRepository repository) {
    return new ReceiptLogRepository(repository);
  }
}
