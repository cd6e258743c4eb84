/*
 * Router for the modifier editor that adds nothing of its own and passes the main dispatcher and
 * permission service to BaseRouter.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import kotlinx.coroutines.CoroutineDispatcher

class EditModifierRouter(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : BaseRouter(
    mainDispatcher, permissionService
)
