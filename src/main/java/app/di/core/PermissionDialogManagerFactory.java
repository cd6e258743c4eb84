/*
 * Supplies a PermissionDialogManager by handing a CoroutineDispatcher, drawn from its provider on
 * each get(), to AppModule.providePermissionDialogManager. The same type is what
 * PermissionManagerImplFactory asks for through its dialog-manager provider.
 */
package app.di.core;

import com.valsalia.permission.PermissionDialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PermissionDialogManagerFactory implements Factory<PermissionDialogManager> {
  private final AppModule module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private PermissionDialogManagerFactory(AppModule module,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PermissionDialogManager get() {
    // The dispatcher is fetched on every call, so the provider decides whether calls share one
    // dispatcher.
    return provideDialogManager(module, dispatcherProvider.get());
  }

  public static PermissionDialogManagerFactory create(AppModule module,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PermissionDialogManagerFactory(module, dispatcherProvider);
  }

  public static PermissionDialogManager provideDialogManager(AppModule instance,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionDialogManager(dispatcher));
  }
}
