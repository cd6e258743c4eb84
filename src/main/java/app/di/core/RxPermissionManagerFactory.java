/*
 * Wraps a PermissionManagerImpl as an RxPermissionManager through
 * AppModule.provideRxPermissionManager, taking the implementation from its provider on each get().
 * It sits beside PermissionManagerFactory, which wraps the same implementation type as a plain
 * PermissionManager. Whether the two share one implementation rests on the providers they are
 * handed.
 */
package app.di.core;

import com.valsalia.permission.PermissionManagerImpl;
import com.valsalia.permission.RxPermissionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RxPermissionManagerFactory implements Factory<RxPermissionManager> {
  private final AppModule module;

  private final Provider<PermissionManagerImpl> implProvider;

  private RxPermissionManagerFactory(AppModule module,
      Provider<PermissionManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public RxPermissionManager get() {
    return provideRxPermissionManager(module, implProvider.get());
  }

  public static RxPermissionManagerFactory create(AppModule module,
      Provider<PermissionManagerImpl> implProvider) {
    return new RxPermissionManagerFactory(module, implProvider);
  }

  public static RxPermissionManager provideRxPermissionManager(AppModule instance,
      PermissionManagerImpl impl) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRxPermissionManager(impl));
  }
}
