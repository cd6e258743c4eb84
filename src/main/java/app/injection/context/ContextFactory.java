/*
 * Dagger factory that builds a new PaymentOptionRepositoryImpl from a Context provider; nothing is
 * cached.
 */
package app.injection.context;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextFactory implements Factory<PaymentOptionRepositoryImpl> {
  private final Provider<Context> provider;

  /**
   * Private, so instances come only from create().
   */
  private ContextFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  public static ContextFactory create(Provider<Context> provider) {
    return new ContextFactory(provider);
  }

  public static PaymentOptionRepositoryImpl newInstance(Context context) {
    return new PaymentOptionRepositoryImpl(context);
  }

  @Override
  public PaymentOptionRepositoryImpl get() {
    // Resolves the Context on each call and returns a fresh repository each time.
    return newInstance(provider.get());
  }
}
