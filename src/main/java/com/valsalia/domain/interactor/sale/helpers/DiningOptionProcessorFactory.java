/*
 * Assembles DiningOptionProcessor objects for Dagger from a product repository, a
 * DiningOptionRepository and an owner profile repository. create stores the three providers. Each
 * get call resolves all three and forwards them to newInstance, which invokes the processor's
 * constructor. Nothing is cached, so every get produces a separate processor.
 */
package com.valsalia.domain.interactor.sale.helpers;

import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiningOptionProcessorFactory implements Factory<DiningOptionProcessor> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Despite its name, this field supplies the DiningOptionRepository, which becomes the
   * processor's second constructor argument.
   */
  private final Provider<DiningOptionRepository> expenseRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerRepositoryProvider;

  /**
   * Reachable only through create. No argument is validated, so a null provider goes unnoticed
   * until get calls it.
   */
  private DiningOptionProcessorFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<DiningOptionRepository> expenseRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.expenseRepositoryProvider = expenseRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public DiningOptionProcessor get() {
    // Providers are asked in argument order: products, then dining options, then owner profile.
    return newInstance(
        productRepositoryProvider.get(), expenseRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static DiningOptionProcessorFactory create(Provider<ProductRepository> productRepositoryProvider,
      Provider<DiningOptionRepository> expenseRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider) {
    return new DiningOptionProcessorFactory(productRepositoryProvider, expenseRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Builds a processor straight from concrete repositories; the parameter named expenseRepository
   * is the DiningOptionRepository.
   */
  public static DiningOptionProcessor newInstance(ProductRepository productRepository,
      DiningOptionRepository expenseRepository, OwnerProfileRepository ownerRepository) {
    return new DiningOptionProcessor(productRepository, expenseRepository, ownerRepository);
  }
}
