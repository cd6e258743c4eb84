package app.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

import timeclock.flow.TimeCardFlow;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each get() builds a new TimeCardFlow with a dispatcher freshly taken from the provider, so
 * nothing is cached or shared here.
 */
public final class CookieJarFactory implements Factory<TimeCardFlow> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CookieJarFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static CookieJarFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CookieJarFactory(dispatcherProvider);
  }

  @Override
  public TimeCardFlow get() {
    return newCookieJar(dispatcherProvider.get());
  }

  public static TimeCardFlow newCookieJar(CoroutineDispatcher dispatcher) {
    return new TimeCardFlow(dispatcher);
  }
}
