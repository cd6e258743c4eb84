/*
 * Dagger factory that builds RefundDorviVo from a CoroutineDispatcher and a PermissionService. The
 * dependencies are pulled from their providers at the moment get() runs.
 */
package app.domain.permission;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for RefundDorviVo. Every get() call builds a new instance.
 */
public final class PermissionPresenterFactory implements Factory<RefundDorviVo> {
	private final Provider<CoroutineDispatcher> dispatcherProvider;

	private final Provider<PermissionService> permissionServiceProvider;

	/**
	 * Private, so instances only come from create().
	 */
	private PermissionPresenterFactory(Provider<CoroutineDispatcher> dispatcherProvider,
									   Provider<PermissionService> permissionServiceProvider) {
		this.dispatcherProvider = dispatcherProvider;
		this.permissionServiceProvider = permissionServiceProvider;
	}

	@Override
	public RefundDorviVo get() {
		// Both providers are queried on every call, so whether the dispatcher and service are
		// shared or fresh depends on those providers, not on this factory.
		return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
	}

	public static PermissionPresenterFactory create(
			Provider<CoroutineDispatcher> dispatcherProvider,
			Provider<PermissionService> permissionServiceProvider) {
		return new PermissionPresenterFactory(dispatcherProvider, permissionServiceProvider);
	}

	/**
	 * Static so that code already holding both dependencies can build an instance without wrapping
	 * them in providers.
	 */
	public static RefundDorviVo newInstance(CoroutineDispatcher dispatcher,
											   PermissionService permissionService) {
		return new RefundDorviVo(dispatcher, permissionService);
	}
}
