/*
 * Builds CreateCashRegisterUseCase objects under Dagger's Factory contract. The dependencies are
 * an AuthRemote, an ItemBatchRepository, an OccupyCashRegisterCase, a TaskExecutor and a
 * PermissionSource. Callers obtain the factory via create. Each get() resolves the five providers
 * once and passes the results through newInstance, so the new case is handed a whole
 * OccupyCashRegisterCase from its provider.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.ItemBatchRepository;

import remote.AuthRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class CreateCashRegisterUseCaseFactory implements Factory<CreateCashRegisterUseCase> {
  /**
   * first holds the AuthRemote; second and third are the TaskExecutor and
   * PermissionSource further down.
   */
  private final Provider<AuthRemote> firstUseCaseProvider;

  /**
   * Provides the ItemBatchRepository, which is passed as outletRepository.
   */
  private final Provider<ItemBatchRepository> outletRepositoryProvider;

  /**
   * Provides another use case, the same type that OccupyCashRegisterCaseFactory builds. The result
   * is whatever object this provider returns on each get().
   */
  private final Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider;

  private final Provider<TaskExecutor> secondUseCaseProvider;

  private final Provider<PermissionSource> thirdUseCaseProvider;

  /**
   * Stores the five providers as given, with no null checks.
   */
  private CreateCashRegisterUseCaseFactory(Provider<AuthRemote> firstUseCaseProvider,
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.occupyCashRegisterCaseProvider = occupyCashRegisterCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.thirdUseCaseProvider = thirdUseCaseProvider;
  }

  @Override
  public CreateCashRegisterUseCase get() {
    // Resolves remote, repository, occupy case, executor and permissions in that order. It yields
    // a new case per call.
    return newInstance(firstUseCaseProvider.get(), outletRepositoryProvider.get(), occupyCashRegisterCaseProvider.get(), secondUseCaseProvider.get(), thirdUseCaseProvider.get());
  }

  public static CreateCashRegisterUseCaseFactory create(
      Provider<AuthRemote> firstUseCaseProvider,
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    return new CreateCashRegisterUseCaseFactory(firstUseCaseProvider, outletRepositoryProvider, occupyCashRegisterCaseProvider, secondUseCaseProvider, thirdUseCaseProvider);
  }

  /**
   * The AuthRemote comes in under the name registrationService. Parameter order follows the
   * constructor.
   */
  public static CreateCashRegisterUseCase newInstance(AuthRemote registrationService,
      ItemBatchRepository outletRepository, OccupyCashRegisterCase occupyCashRegisterCase,
      TaskExecutor executor, PermissionSource permissions) {
    return new CreateCashRegisterUseCase(registrationService, outletRepository, occupyCashRegisterCase, executor, permissions);
  }
}
