/*
 * Exposes the coroutine-based manager to RxJava 2 callers. Each call runs the suspend function
 * when subscribed, then emits its result or completes, and passes any error on.
 */
package com.valsalia.permission

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class RxPermissionManager(
    private val permissionManager: PermissionManager
) {
    fun askPermissions(request: PermissionRequest): Single<PermissionResult> = rxSingle {
        permissionManager.askPermissions(request)
    }

    fun requirePermissions(request: PermissionRequest): Completable = rxCompletable {
        permissionManager.requirePermissions(request)
    }
}
