/*
 * Builds a ConnectPrinterUseCase around a coroutine dispatcher. get pulls a dispatcher from its
 * provider and constructs a new use case on every call; newInstance does the same with a
 * dispatcher already in hand.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineScopeFactory implements Factory<ConnectPrinterUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CoroutineScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConnectPrinterUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static CoroutineScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutineScopeFactory(dispatcherProvider);
  }

  public static ConnectPrinterUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new ConnectPrinterUseCase(dispatcher);
  }
}
