/*
 * Dagger factory that builds a new PosStateStore from a Context: get pulls the Context from the
 * injected provider and passes it to the static provideService, which can also be called directly.
 */
package app.pos.state;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextServiceFactory implements Factory<PosStateStore> {
  private final Provider<Context> contextProvider;

  private ContextServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PosStateStore get() {
    // Each call asks the provider again and builds a fresh store; nothing is cached here.
    return provideService(contextProvider.get());
  }

  public static ContextServiceFactory create(Provider<Context> contextProvider) {
    return new ContextServiceFactory(contextProvider);
  }

  public static PosStateStore provideService(Context context) {
    return new PosStateStore(context);
  }
}
