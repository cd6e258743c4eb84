/*
 * Router for the modifier edit flow. It only passes its dispatcher and permission service on to
 * BaseRouter.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import kotlinx.coroutines.CoroutineDispatcher

class ModifierEditRouter(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : BaseRouter(mainDispatcher, permissionService)
