/*
 * Builds a new TradeItemsDorviVo on each get, using the dispatcher and permission service that its
 * providers return at that moment. The constructor is private, so create is the only way to get a
 * factory, and newInstance lets callers build the object directly from values they already hold.
 */
package tradeitems;

import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory that builds a TradeItemsDorviVo from a dispatcher provider and a permission
 * service provider.
 */
public final class TradeItemsFlowFactory implements Factory<TradeItemsDorviVo> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<PermissionService> permissionServiceProvider;

    private TradeItemsFlowFactory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<PermissionService> permissionServiceProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.permissionServiceProvider = permissionServiceProvider;
    }

    @Override
    public TradeItemsDorviVo get() {
        // Both providers are queried on every call, dispatcher first, so each result uses whatever
        // those providers return at that moment.
        return newInstance(this.dispatcherProvider.get(), this.permissionServiceProvider.get());
    }

    public static TradeItemsFlowFactory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<PermissionService> permissionServiceProvider) {
        return new TradeItemsFlowFactory(dispatcherProvider, permissionServiceProvider);
    }

    /**
     * get also builds through this method, so a change to the TradeItemsDorviVo constructor only
     * needs updating here.
     */
    public static TradeItemsDorviVo newInstance(CoroutineDispatcher coroutineDispatcher, PermissionService permissionService) {
        return new TradeItemsDorviVo(coroutineDispatcher, permissionService);
    }
}
