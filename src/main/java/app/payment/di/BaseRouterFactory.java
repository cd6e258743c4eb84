/*
 * Supplies BaseRouter instances for dependency injection from a dispatcher provider and a
 * permission service provider. Construction is handed to
 * PaymentModule.Companion.providePaymentRouter. Get the factory through create; the static
 * provideRouter can also be called with ready values.
 */
package app.payment.di;

import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.router.BaseRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BaseRouterFactory implements Factory
{

	private final Provider<CoroutineDispatcher> dispatcherProvider;

	private final Provider<PermissionService> permissionServiceProvider;

	private BaseRouterFactory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<PermissionService> permissionServiceProvider)
	{
		this.dispatcherProvider = dispatcherProvider;
		this.permissionServiceProvider = permissionServiceProvider;
	}

	public static BaseRouterFactory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<PermissionService> permissionServiceProvider)
	{
		return new BaseRouterFactory(dispatcherProvider, permissionServiceProvider);
	}

	/**
	 * Delegates to the module's providePaymentRouter. A null result throws instead of being returned,
	 * because a provides method must not yield null.
	 */
	public static BaseRouter provideRouter( CoroutineDispatcher dispatcher, PermissionService permissionService)
	{
		return Preconditions.checkNotNullFromProvides(PaymentModule.Companion.providePaymentRouter(dispatcher, permissionService));
	}

	@Override
	public BaseRouter get()
	{
		// Reads both providers afresh and runs providePaymentRouter on every call. Nothing is
		// cached here, so any reuse of one router depends on the module or the providers.
		return provideRouter(dispatcherProvider.get(), permissionServiceProvider.get());
	}
}
