/*
 * Builds ObserveReceiptHistoryChangesCase objects for Dagger from a CoroutineDispatcher and a
 * ReceiptRepository2. Each get() fetches both and passes them through newInstance() to the case
 * constructor.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.ReceiptRepository2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveReceiptHistoryChangesCaseFactory implements Factory<ObserveReceiptHistoryChangesCase> {
  /**
   * Here the dispatcher comes first, ahead of the repository, unlike the other dispatcher-taking
   * factories in this package. The constructor, create(), get() and newInstance() all follow that
   * order.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  private ObserveReceiptHistoryChangesCaseFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public ObserveReceiptHistoryChangesCase get() {
    return newInstance(dispatcherProvider.get(), receiptRepositoryProvider.get());
  }

  public static ObserveReceiptHistoryChangesCaseFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReceiptRepository2> receiptRepositoryProvider) {
    return new ObserveReceiptHistoryChangesCaseFactory(dispatcherProvider, receiptRepositoryProvider);
  }

  /**
   * The dispatcher parameter comes first to match the case constructor.
   */
  public static ObserveReceiptHistoryChangesCase newInstance(CoroutineDispatcher dispatcher,
      ReceiptRepository2 receiptRepository) {
    return new ObserveReceiptHistoryChangesCase(dispatcher, receiptRepository);
  }
}
