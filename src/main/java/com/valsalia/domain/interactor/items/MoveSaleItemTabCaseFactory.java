/*
 * Creates MoveSaleItemTabCase objects under Dagger's Factory contract, wiring in five
 * dependencies: a SaleRepository, a TabProcessor, a UnitSignalBus, a TaskExecutor and a
 * PermissionSource. create stores the five providers. get() resolves each of them once per call
 * and forwards the values through newInstance, in the same order, to the case constructor.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.interactor.processor.TabProcessor;
import com.valsalia.domain.repository.SaleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignalBus;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class MoveSaleItemTabCaseFactory implements Factory<MoveSaleItemTabCase> {
  private final Provider<SaleRepository> repositoryProvider;

  private final Provider<TabProcessor> tabProcessorProvider;

  /**
   * Supplies the UnitSignalBus, which newInstance passes on as onTabStateChangeCommunicator.
   */
  private final Provider<UnitSignalBus> firstUseCaseProvider;

  private final Provider<TaskExecutor> secondUseCaseProvider;

  private final Provider<PermissionSource> thirdUseCaseProvider;

  /**
   * Keeps the providers unresolved; nothing is checked for null at this point.
   */
  private MoveSaleItemTabCaseFactory(
      Provider<SaleRepository> repositoryProvider,
      Provider<TabProcessor> tabProcessorProvider,
      Provider<UnitSignalBus> firstUseCaseProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tabProcessorProvider = tabProcessorProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.thirdUseCaseProvider = thirdUseCaseProvider;
  }

  @Override
  public MoveSaleItemTabCase get() {
    // Resolves the providers left to right: repository, tab processor, signal bus, executor,
    // permissions. Every call returns a newly constructed case.
    return newInstance(repositoryProvider.get(), tabProcessorProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get(), thirdUseCaseProvider.get());
  }

  public static MoveSaleItemTabCaseFactory create(
      Provider<SaleRepository> repositoryProvider,
      Provider<TabProcessor> tabProcessorProvider,
      Provider<UnitSignalBus> firstUseCaseProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    return new MoveSaleItemTabCaseFactory(repositoryProvider, tabProcessorProvider, firstUseCaseProvider, secondUseCaseProvider, thirdUseCaseProvider);
  }

  /**
   * Builds the case from ready instances. Its five parameters map one-to-one, in order, onto the
   * MoveSaleItemTabCase constructor.
   */
  public static MoveSaleItemTabCase newInstance(SaleRepository repository,
      TabProcessor tabProcessor, UnitSignalBus onTabStateChangeCommunicator,
      TaskExecutor executor, PermissionSource permissions) {
    return new MoveSaleItemTabCase(repository, tabProcessor, onTabStateChangeCommunicator, executor, permissions);
  }
}
