/*
 * Dagger factory for LoginRootFlow. Each get() draws a CoroutineDispatcher from its provider and
 * constructs a new LoginRootFlow, keeping nothing between calls. create() wraps a provider, and
 * newInstance() builds directly from a dispatcher.
 */
package app.dispatch2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherFactory implements Factory<LoginRootFlow> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DispatcherFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginRootFlow get() {
    return newInstance(dispatcherProvider.get());
  }

  public static DispatcherFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherFactory(dispatcherProvider);
  }

  /** Proxies to {@link LoginRootFlow#LoginRootFlow(CoroutineDispatcher)}. */
  public static LoginRootFlow newInstance(CoroutineDispatcher dispatcher) {
    return new LoginRootFlow(dispatcher);
  }
}
