/*
 * Builds ShiftProcessor objects for Dagger from a ShiftPaymentRepository, a MerchantRepository, a
 * CredentialsRepository and an UnsentEventRepository. create() keeps the four providers. get()
 * resolves each once per call, and newInstance passes them to the ShiftProcessor constructor in
 * the same order.
 */
package com.valsalia.domain.interactor.processor;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.UnsentEventRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftProcessorFactory implements Factory<ShiftProcessor> {
  private final Provider<ShiftPaymentRepository> shiftRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * Supplies a CredentialsRepository, the third argument.
   */
  private final Provider<CredentialsRepository> tabRepositoryProvider;

  /**
   * Supplies an UnsentEventRepository, the fourth and last argument.
   */
  private final Provider<UnsentEventRepository> cashDrawerRepositoryProvider;

  /**
   * Private, so the factory is obtained only through create(); it stores references and resolves
   * nothing.
   */
  private ShiftProcessorFactory(
      Provider<ShiftPaymentRepository> shiftRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CredentialsRepository> tabRepositoryProvider,
      Provider<UnsentEventRepository> cashDrawerRepositoryProvider) {
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.tabRepositoryProvider = tabRepositoryProvider;
    this.cashDrawerRepositoryProvider = cashDrawerRepositoryProvider;
  }

  @Override
  public ShiftProcessor get() {
    // A new ShiftProcessor results from every call; whether the repositories inside are shared
    // depends on the providers.
    return newInstance(
        shiftRepositoryProvider.get(),
        merchantRepositoryProvider.get(),
        tabRepositoryProvider.get(),
        cashDrawerRepositoryProvider.get());
  }

  public static ShiftProcessorFactory create(
      Provider<ShiftPaymentRepository> shiftRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CredentialsRepository> tabRepositoryProvider,
      Provider<UnsentEventRepository> cashDrawerRepositoryProvider) {
    return new ShiftProcessorFactory(
        shiftRepositoryProvider,
        merchantRepositoryProvider,
        tabRepositoryProvider,
        cashDrawerRepositoryProvider);
  }

  public static ShiftProcessor newInstance(
      ShiftPaymentRepository shiftRepository,
      MerchantRepository merchantRepository,
      CredentialsRepository tabRepository,
      UnsentEventRepository cashDrawerRepository) {
    return new ShiftProcessor(
        shiftRepository, merchantRepository, tabRepository, cashDrawerRepository);
  }
}
