/*
 * Builds GetMoveOpenReceiptsCase objects for Dagger from five repository providers and a coroutine
 * dispatcher. create stores the providers. get resolves them left to right on every call and
 * passes the results to newInstance, which forwards them positionally to the use case constructor.
 * Unlike the other factories in the mergereceipts package, threading here comes from one
 * CoroutineDispatcher instead of a TaskExecutor and SchedulerProvider pair.
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.repository.DiscountRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetMoveOpenReceiptsCaseFactory implements Factory<GetMoveOpenReceiptsCase> {
  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  /**
   * Holds a DiscountRepository although named movedReceiptsRepositoryProvider. The next field
   * likewise holds a MerchantRepository under the name currentReceiptRepositoryProvider. The types
   * decide what is injected.
   */
  private final Provider<DiscountRepository> movedReceiptsRepositoryProvider;

  private final Provider<MerchantRepository> currentReceiptRepositoryProvider;

  private final Provider<TimeRepository> settingsRepositoryProvider;

  /**
   * The only threading dependency this use case receives. It is resolved together with the
   * repositories in get, not earlier.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetMoveOpenReceiptsCaseFactory(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<DiscountRepository> movedReceiptsRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.movedReceiptsRepositoryProvider = movedReceiptsRepositoryProvider;
    this.currentReceiptRepositoryProvider = currentReceiptRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetMoveOpenReceiptsCase get() {
    return newInstance(
        openReceiptRepositoryProvider.get(),
        receiptRepositoryProvider.get(),
        movedReceiptsRepositoryProvider.get(),
        currentReceiptRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        dispatcherProvider.get());
  }

  public static GetMoveOpenReceiptsCaseFactory create(
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<DiscountRepository> movedReceiptsRepositoryProvider,
      Provider<MerchantRepository> currentReceiptRepositoryProvider,
      Provider<TimeRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetMoveOpenReceiptsCaseFactory(
        openReceiptRepositoryProvider,
        receiptRepositoryProvider,
        movedReceiptsRepositoryProvider,
        currentReceiptRepositoryProvider,
        settingsRepositoryProvider,
        dispatcherProvider);
  }

  /**
   * The parameter order must match the use case constructor exactly, since the values pass
   * straight through. All six types differ, so a swap shows up as a compile error.
   */
  public static GetMoveOpenReceiptsCase newInstance(
      ProcessingReceiptStateRepository openReceiptRepository,
      ReceiptRepository2 receiptRepository,
      DiscountRepository movedReceiptsRepository,
      MerchantRepository currentReceiptRepository,
      TimeRepository settingsRepository,
      CoroutineDispatcher dispatcher) {
    return new GetMoveOpenReceiptsCase(
        openReceiptRepository,
        receiptRepository,
        movedReceiptsRepository,
        currentReceiptRepository,
        settingsRepository,
        dispatcher);
  }
}
