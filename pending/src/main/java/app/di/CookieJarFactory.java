package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each get() builds a new PinPanelRouter with a dispatcher freshly taken from the provider, so
 * nothing is cached or shared here.
 */
public final class CookieJarFactory implements Factory<PinPanelRouter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CookieJarFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static CookieJarFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CookieJarFactory(dispatcherProvider);
  }

  @Override
  public PinPanelRouter get() {
    return newCookieJar(dispatcherProvider.get());
  }

  public static PinPanelRouter newCookieJar(CoroutineDispatcher dispatcher) {
    return new PinPanelRouter(dispatcher);
  }
}
