/*
 * Produces ObserveMainTabFilterCase objects under Dagger's Factory contract. The inputs are two
 * repositories, a CoroutineDispatcher and another case, ObserveSaleOperationsAllowedCase. create
 * stores four providers, and each get() resolves them and hands the values to newInstance. That
 * means the filter case receives an operations-allowed case object from its provider at
 * construction time.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveMainTabFilterCaseFactory implements Factory<ObserveMainTabFilterCase> {
  /**
   * Typed to ReceiptTemplateRepository even though the name speaks of outlets; it is the first
   * constructor argument.
   */
  private final Provider<ReceiptTemplateRepository> outletRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Provides a whole use case rather than a repository. Whatever that provider returns is what the
   * filter case is built on, per get().
   */
  private final Provider<ObserveSaleOperationsAllowedCase> operationsAllowedCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private and side-effect free: the providers are only stored.
   */
  private ObserveMainTabFilterCaseFactory(Provider<ReceiptTemplateRepository> outletRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ObserveSaleOperationsAllowedCase> operationsAllowedCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.operationsAllowedCaseProvider = operationsAllowedCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveMainTabFilterCase get() {
    // Resolves the template repository, the product repository, the operations-allowed case and
    // the dispatcher, in that order. It returns a new case each time.
    return newInstance(outletRepositoryProvider.get(), productRepositoryProvider.get(), operationsAllowedCaseProvider.get(), dispatcherProvider.get());
  }

  public static ObserveMainTabFilterCaseFactory create(
      Provider<ReceiptTemplateRepository> outletRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ObserveSaleOperationsAllowedCase> operationsAllowedCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveMainTabFilterCaseFactory(outletRepositoryProvider, productRepositoryProvider, operationsAllowedCaseProvider, dispatcherProvider);
  }

  /**
   * A ReceiptTemplateRepository arrives as outletRepository and a ProductRepository as repository.
   * The order must track the constructor.
   */
  public static ObserveMainTabFilterCase newInstance(ReceiptTemplateRepository outletRepository,
      ProductRepository repository, ObserveSaleOperationsAllowedCase operationsAllowedCase,
      CoroutineDispatcher dispatcher) {
    // Calls the constructor directly, so every path through this factory yields a fresh instance.
    return new ObserveMainTabFilterCase(outletRepository, repository, operationsAllowedCase, dispatcher);
  }
}
