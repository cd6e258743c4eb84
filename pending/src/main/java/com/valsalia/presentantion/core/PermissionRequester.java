package com.valsalia.presentantion.core;

import io.reactivex.p_2;

import java.util.Set;

import kotlinx.coroutines.CancellableContinuation;

public interface PermissionRequester {
	void cancelRequests();

	p_2 observeDenied();

	p_2 observeGranted();

	/**
	 * The continuation takes a Boolean and is cancellable, so the wait can be abandoned.
	 */
	void requestPermissions(Set<String> permissions, CancellableContinuation<? super Boolean> continuation);
}
