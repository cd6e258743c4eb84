/*
 * Builds InitProductUnderEditingCase objects for injection. create() stores five providers, and
 * each get() resolves them in order, ProductRepository, ProductEditorState, MerchantRepository,
 * OwnerProfileRepository, then the CoroutineDispatcher, passing the values to newInstance, which
 * calls the constructor. Unlike the other tradeitems factories with a field named
 * tradeItemRepositoryProvider, this one types it for ProductEditorState rather than
 * ProductEditorRepository.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProductEditorState;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies InitProductUnderEditingCase, which takes the most repositories of these factories:
 * ProductRepository, ProductEditorState, MerchantRepository and OwnerProfileRepository, plus
 * a dispatcher.
 */
public final class InitProductUnderEditingCaseFactory implements Factory<InitProductUnderEditingCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Holds a ProductEditorState provider; the same field name elsewhere holds a
   * ProductEditorRepository, so check the type before reusing code.
   */
  private final Provider<ProductEditorState> tradeItemRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * Named settingsRepositoryProvider but typed for OwnerProfileRepository; fourth argument.
   */
  private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private; outside code must use create(), which forwards the five providers unchanged.
   */
  private InitProductUnderEditingCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductEditorState> tradeItemRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.tradeItemRepositoryProvider = tradeItemRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InitProductUnderEditingCase get() {
    // Each call resolves all five providers left to right and returns a new instance; nothing is
    // cached here.
    return newInstance(productRepositoryProvider.get(), tradeItemRepositoryProvider.get(), merchantRepositoryProvider.get(), settingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static InitProductUnderEditingCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductEditorState> tradeItemRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InitProductUnderEditingCaseFactory(productRepositoryProvider, tradeItemRepositoryProvider, merchantRepositoryProvider, settingsRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static builder; its parameter order fixes the order in which get() must pass values.
   */
  public static InitProductUnderEditingCase newInstance(ProductRepository productRepository,
      ProductEditorState tradeItemRepository, MerchantRepository merchantRepository,
      OwnerProfileRepository settingsRepository, CoroutineDispatcher dispatcher) {
    return new InitProductUnderEditingCase(productRepository, tradeItemRepository, merchantRepository, settingsRepository, dispatcher);
  }
}
