/*
 * Runs an action only if the permission service grants the given permission, and otherwise runs
 * the rollback, which by default does nothing. Both run in a coroutine launched on the injected
 * scope and dispatcher, so executeUnderPermission returns before either of them runs.
 */
package com.valsalia.presentantion.flow2

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.service.PermissionService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionExecutor(
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val permissionService: PermissionService,
) {
    fun executeUnderPermission(
        permission: MerchantRole.Permission,
        rollback: () -> Unit = ::noOp,
        action: () -> Unit,
    ) {
        scope.launch(dispatcher) {
            if (permissionService.ensurePermission(permission)) {
                action()
            } else {
                rollback()
            }
        }
    }

    private fun noOp() = Unit
}
