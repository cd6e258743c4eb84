/*
 * Builds ObserveCustomTabItemsCase instances under Dagger's Factory contract. The dependencies are
 * a SaleRepository, a UnitSignal, a UnitSignalBus and a CoroutineDispatcher. Unlike the
 * executor-based factories, this one takes a coroutine dispatcher. get() resolves each provider
 * per call and passes the four values through newInstance to the constructor.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.SaleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import signals.UnitSignal;
import signals.UnitSignalBus;

public final class ObserveCustomTabItemsCaseFactory implements Factory<ObserveCustomTabItemsCase> {
  private final Provider<SaleRepository> repositoryProvider;

  /**
   * Supplies the UnitSignal that reaches the case as saleTabItemsChangeNotifier.
   */
  private final Provider<UnitSignal> firstUseCaseProvider;

  /**
   * Supplies the UnitSignalBus that reaches the case as tabStateChangeNotifier.
   */
  private final Provider<UnitSignalBus> secondUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveCustomTabItemsCaseFactory(Provider<SaleRepository> repositoryProvider,
      Provider<UnitSignal> firstUseCaseProvider,
      Provider<UnitSignalBus> secondUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveCustomTabItemsCase get() {
    // Values are resolved in argument order, with the dispatcher last. Each call constructs a
    // separate case object.
    return newInstance(repositoryProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static ObserveCustomTabItemsCaseFactory create(
      Provider<SaleRepository> repositoryProvider,
      Provider<UnitSignal> firstUseCaseProvider,
      Provider<UnitSignalBus> secondUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveCustomTabItemsCaseFactory(repositoryProvider, firstUseCaseProvider, secondUseCaseProvider, dispatcherProvider);
  }

  /**
   * Callers holding resolved values can build the case here without any providers.
   */
  public static ObserveCustomTabItemsCase newInstance(SaleRepository repository,
      UnitSignal saleTabItemsChangeNotifier,
      UnitSignalBus tabStateChangeNotifier, CoroutineDispatcher dispatcher) {
    return new ObserveCustomTabItemsCase(repository, saleTabItemsChangeNotifier, tabStateChangeNotifier, dispatcher);
  }
}
