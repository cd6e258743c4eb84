/*
 * Creates SelectCashRegisterCase instances under Dagger's Factory contract from an
 * ItemBatchRepository, an OccupyCashRegisterCase, a TaskExecutor and a PermissionSource. create
 * stores the providers. get() resolves them per call and passes the values through newInstance, so
 * each new case is given an OccupyCashRegisterCase from its provider.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.ItemBatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class SelectCashRegisterCaseFactory implements Factory<SelectCashRegisterCase> {
  private final Provider<ItemBatchRepository> outletRepositoryProvider;

  /**
   * Provides a use case of the type OccupyCashRegisterCaseFactory builds, second in the
   * constructor call.
   */
  private final Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider;

  private final Provider<TaskExecutor> firstUseCaseProvider;

  private final Provider<PermissionSource> secondUseCaseProvider;

  /**
   * Only stores the providers; a null one fails later, at get().
   */
  private SelectCashRegisterCaseFactory(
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
  public SelectCashRegisterCase get() {
    // Resolves repository, occupy case, executor and permissions in order. Every call returns a
    // new case.
    return newInstance(outletRepositoryProvider.get(), occupyCashRegisterCaseProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static SelectCashRegisterCaseFactory create(
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    return new SelectCashRegisterCaseFactory(outletRepositoryProvider, occupyCashRegisterCaseProvider, firstUseCaseProvider, secondUseCaseProvider);
  }

  /**
   * Forwards the four values in the constructor's order.
   */
  public static SelectCashRegisterCase newInstance(ItemBatchRepository outletRepository,
      OccupyCashRegisterCase occupyCashRegisterCase, TaskExecutor executor,
      PermissionSource permissions) {
    return new SelectCashRegisterCase(outletRepository, occupyCashRegisterCase, executor, permissions);
  }
}
