/*
 * create wraps the two providers; get pulls one value from each provider and hands them to
 * proxyService.
 */
package app.permission;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory that builds a new ProductsDorviVo from the current dispatcher and
 * PermissionService on each get, with no caching.
 */
public final class DispatcherServiceFactory implements Factory<ProductsDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> serviceProvider;

  private DispatcherServiceFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ProductsDorviVo get() {
    // The dispatcher provider is queried before the service provider on every call; whether they
    // return fresh or shared objects depends on their own bindings.
    return proxyService(dispatcherProvider.get(), serviceProvider.get());
  }

  public static DispatcherServiceFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    return new DispatcherServiceFactory(dispatcherProvider, serviceProvider);
  }

  /**
   * Lets callers build a ProductsDorviVo directly from a dispatcher and a service, without
   * providers.
   */
  public static ProductsDorviVo proxyService(CoroutineDispatcher dispatcher,
      PermissionService service) {
    return new ProductsDorviVo(dispatcher, service);
  }
}
