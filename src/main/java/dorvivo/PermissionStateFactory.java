/*
 * Dagger factory that combines a CoroutineDispatcher and a PermissionService into a MainDorviVo.
 * get() resolves the dispatcher provider first and the service provider second, then passes both
 * to newInstance. create must receive its providers in that same order, because both constructor
 * parameters are providers and are not matched by name.
 */
package dorvivo;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import flow.routing.MainDorviVo;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory producing MainDorviVo. Each get() call builds a new router and never reuses an
 * earlier one.
 */
public final class PermissionStateFactory implements Factory<MainDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private PermissionStateFactory(Provider<CoroutineDispatcher> provider, Provider<PermissionService> provider2) {
    this.dispatcherProvider = provider;
    this.permissionServiceProvider = provider2;
  }

  @Override
  public MainDorviVo get() {
    return newInstance(this.dispatcherProvider.get(), this.permissionServiceProvider.get());
  }

  public static PermissionStateFactory create(Provider<CoroutineDispatcher> provider,
                                              Provider<PermissionService> provider2) {
    return new PermissionStateFactory(provider, provider2);
  }

  /**
   * Lets code that already holds both dependencies build the object without going through
   * providers.
   */
  public static MainDorviVo newInstance(CoroutineDispatcher dispatcher, PermissionService service) {
    return new MainDorviVo(dispatcher, service);
  }
}
