/*
 * Exposes a PermissionManagerImpl as the PermissionManager interface through
 * AppModule.providePermissionManager, pulling the implementation from its provider on each get().
 * RxPermissionManagerFactory wraps the same implementation type as an RxPermissionManager. Both
 * views rest on one implementation only if the provider hands back a shared instance.
 */
package app.di.core;

import com.valsalia.permission.PermissionManager;
import com.valsalia.permission.PermissionManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PermissionManagerFactory implements Factory<PermissionManager> {
  private final AppModule module;

  private final Provider<PermissionManagerImpl> implProvider;

  private PermissionManagerFactory(AppModule module,
      Provider<PermissionManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public PermissionManager get() {
    return providePermissionManager(module, implProvider.get());
  }

  public static PermissionManagerFactory create(AppModule module,
      Provider<PermissionManagerImpl> implProvider) {
    return new PermissionManagerFactory(module, implProvider);
  }

  public static PermissionManager providePermissionManager(AppModule instance,
      PermissionManagerImpl impl) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionManager(impl));
  }
}
