/*
 * Supplies RefundDorviVo instances to a Dagger graph. create stores one provider for a
 * CoroutineDispatcher and one for a PermissionService. Each get call asks both providers for a
 * value and passes the two values to newInstance, which calls the RefundDorviVo constructor
 * directly.
 */
package app.flow;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory that builds a RefundDorviVo from a coroutine dispatcher and a
 * PermissionService.
 */
public final class PermissionPresenterFactory implements Factory<RefundDorviVo> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<PermissionService> serviceProvider;

    private PermissionPresenterFactory(Provider<CoroutineDispatcher> dispatcherProvider,
                                       Provider<PermissionService> serviceProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.serviceProvider = serviceProvider;
    }

    public static PermissionPresenterFactory create(
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<PermissionService> serviceProvider) {
        return new PermissionPresenterFactory(dispatcherProvider, serviceProvider);
    }

    public static RefundDorviVo newInstance(CoroutineDispatcher dispatcher,
                                               PermissionService service) {
        return new RefundDorviVo(dispatcher, service);
    }

    @Override
    public RefundDorviVo get() {
        // Both providers are resolved on every call, dispatcher first and then service, so each
        // get builds a new RefundDorviVo.
        return newInstance(dispatcherProvider.get(), serviceProvider.get());
    }
}
