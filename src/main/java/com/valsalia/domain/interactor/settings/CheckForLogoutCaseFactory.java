/*
 * Builds CheckForLogoutCase objects for Dagger from four repositories, receipts, unsent events,
 * time events and owner profile, and a CoroutineDispatcher. create holds the five providers; get
 * queries each once and forwards the values to newInstance, which calls the constructor. Each get
 * yields a new case. The types here carry no logic of their own, so any rule about when logout is
 * allowed lives in CheckForLogoutCase, not in this factory.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeEventRepository;
import com.valsalia.domain.repository.UnsentEventRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CheckForLogoutCaseFactory implements Factory<CheckForLogoutCase> {
  /**
   * Supplies a ReceiptRepository2, the first constructor argument of the case.
   */
  private final Provider<ReceiptRepository2> receiptRepositoryProvider;

  private final Provider<UnsentEventRepository> unsentEventRepositoryProvider;

  private final Provider<TimeEventRepository> timeEventRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, reached only through create. None of the five providers is checked, so a null one is
   * noticed only when get calls it.
   */
  private CheckForLogoutCaseFactory(Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<UnsentEventRepository> unsentEventRepositoryProvider,
      Provider<TimeEventRepository> timeEventRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.unsentEventRepositoryProvider = unsentEventRepositoryProvider;
    this.timeEventRepositoryProvider = timeEventRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckForLogoutCase get() {
    // Arguments evaluate left to right, so providers are queried in the constructor's order:
    // receipts, unsent events, time events, owner, dispatcher.
    return newInstance(
        receiptRepositoryProvider.get(),
        unsentEventRepositoryProvider.get(),
        timeEventRepositoryProvider.get(),
        ownerRepositoryProvider.get(),
        dispatcherProvider.get());
  }

  public static CheckForLogoutCaseFactory create(
      Provider<ReceiptRepository2> receiptRepositoryProvider,
      Provider<UnsentEventRepository> unsentEventRepositoryProvider,
      Provider<TimeEventRepository> timeEventRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckForLogoutCaseFactory(receiptRepositoryProvider, unsentEventRepositoryProvider, timeEventRepositoryProvider, ownerRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path for callers that already hold all five dependencies; each parameter
   * type is distinct, so a mix-up in order is a compile error.
   */
  public static CheckForLogoutCase newInstance(ReceiptRepository2 receiptRepository,
      UnsentEventRepository unsentEventRepository, TimeEventRepository timeEventRepository,
      OwnerProfileRepository ownerRepository, CoroutineDispatcher dispatcher) {
    return new CheckForLogoutCase(receiptRepository, unsentEventRepository, timeEventRepository, ownerRepository, dispatcher);
  }
}
