/*
 * Builds, via AppModule.createPermissionManagerImpl, the implementation type that
 * PermissionManagerFactory and RxPermissionManagerFactory take as input. It needs a Context, a
 * PermissionDialogManager and a CoroutineDispatcher. Each get() draws all three from their
 * providers, left to right, before the module is called. Since the constructor is private, outside
 * code gets instances from create.
 */
package app.di.core;

import android.content.Context;

import com.valsalia.permission.PermissionDialogManager;
import com.valsalia.permission.PermissionManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PermissionManagerImplFactory implements Factory<PermissionManagerImpl> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the dialog manager, the same type that PermissionDialogManagerFactory supplies.
   */
  private final Provider<PermissionDialogManager> dialogManagerProvider;

  /**
   * Passed separately from the dialog manager's own dispatcher provider, so the two dispatchers
   * need not match.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private PermissionManagerImplFactory(AppModule module, Provider<Context> contextProvider,
      Provider<PermissionDialogManager> dialogManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PermissionManagerImpl get() {
    return providePermissionManagerImpl(module, contextProvider.get(), dialogManagerProvider.get(), dispatcherProvider.get());
  }

  public static PermissionManagerImplFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<PermissionDialogManager> dialogManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PermissionManagerImplFactory(module, contextProvider, dialogManagerProvider, dispatcherProvider);
  }

  public static PermissionManagerImpl providePermissionManagerImpl(AppModule instance,
      Context context, PermissionDialogManager manager, CoroutineDispatcher dispatcher) {
    // A null result throws NullPointerException rather than entering the object graph.
    return Preconditions.checkNotNullFromProvides(instance.createPermissionManagerImpl(context, manager, dispatcher));
  }
}
