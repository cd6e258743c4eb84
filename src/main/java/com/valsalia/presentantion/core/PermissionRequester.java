/*
 * Requests a set of permissions, completing the result through a Boolean coroutine continuation;
 * also exposes denied and granted event streams and a way to cancel requests.
 */
package com.valsalia.presentantion.core;

import io.reactivex.Observable;

import java.util.Set;

import kotlinx.coroutines.CancellableContinuation;

public interface PermissionRequester {
	void cancelRequests();

	Observable<?> observeDenied();

	Observable<?> observeGranted();

	void requestPermissions(Set<String> permissions, CancellableContinuation<? super Boolean> continuation);
}
