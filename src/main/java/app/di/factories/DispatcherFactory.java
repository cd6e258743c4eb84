/*
 * Builds a DisconnectPrinterUseCase around a coroutine dispatcher. get pulls a dispatcher from its
 * provider and constructs a new use case on every call; newInstance does the same with a
 * dispatcher already in hand.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherFactory implements Factory<DisconnectPrinterUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DispatcherFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DisconnectPrinterUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static DispatcherFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherFactory(dispatcherProvider);
  }

  public static DisconnectPrinterUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new DisconnectPrinterUseCase(dispatcher);
  }
}
