/*
 * Builds TryToSelectOutletWithSingleCashRegisterCase objects under Dagger's Factory contract from
 * four providers: an ItemBatchRepository, an OccupyCashRegisterCase, a TaskExecutor and a
 * PermissionSource. create stores them. Each get() resolves all four and forwards them through
 * newInstance to the case constructor. The dependency set is the same as
 * SelectCashRegisterCaseFactory's, in the same order.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.ItemBatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class TryToSelectOutletWithSingleCashRegisterCaseFactory implements Factory<TryToSelectOutletWithSingleCashRegisterCase> {
  private final Provider<ItemBatchRepository> outletRepositoryProvider;

  /**
   * Provides an OccupyCashRegisterCase for the new case. Whatever this provider returns on each
   * get() is what gets passed.
   */
  private final Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider;

  private final Provider<TaskExecutor> firstUseCaseProvider;

  private final Provider<PermissionSource> secondUseCaseProvider;

  /**
   * Keeps the providers unresolved; no checks happen here.
   */
  private TryToSelectOutletWithSingleCashRegisterCaseFactory(
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.occupyCashRegisterCaseProvider = occupyCashRegisterCaseProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
  }

  @Override
  public TryToSelectOutletWithSingleCashRegisterCase get() {
    // Providers are called left to right, from repository to permissions. One new case is built
    // per call.
    return newInstance(outletRepositoryProvider.get(), occupyCashRegisterCaseProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static TryToSelectOutletWithSingleCashRegisterCaseFactory create(
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    return new TryToSelectOutletWithSingleCashRegisterCaseFactory(outletRepositoryProvider, occupyCashRegisterCaseProvider, firstUseCaseProvider, secondUseCaseProvider);
  }

  /**
   * Takes already-resolved values and passes them on in constructor order.
   */
  public static TryToSelectOutletWithSingleCashRegisterCase newInstance(
      ItemBatchRepository outletRepository, OccupyCashRegisterCase occupyCashRegisterCase,
      TaskExecutor executor, PermissionSource permissions) {
    return new TryToSelectOutletWithSingleCashRegisterCase(outletRepository, occupyCashRegisterCase, executor, permissions);
  }
}
