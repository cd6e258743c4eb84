/*
 * Dagger factory that wraps the Android Context from its provider in a new AppContext on every
 * get; proxy builds the same wrapper straight from a Context, with no provider involved.
 */
package app.context2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextFactory implements Factory<AppContext> {
  private final Provider<Context> contextProvider;

  private ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppContext get() {
    return proxy(contextProvider.get());
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static AppContext proxy(Context context) {
    return new AppContext(context);
  }
}
