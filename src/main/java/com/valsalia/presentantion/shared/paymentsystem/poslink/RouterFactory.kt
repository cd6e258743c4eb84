package com.valsalia.presentantion.shared.paymentsystem.poslink

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Factory for creating routers in PosLink module
 */
abstract class RouterFactory {
    /**
     * Callers only receive a BaseRouter. The concrete PosLinkRouter stays an implementation
     * detail.
     */
    companion object {
        /**
         * Creates router for PosLink module
         * @param mainDispatcher dispatcher for main thread operations
         * @param permissionService service for checking permissions
         */
        @JvmStatic
        fun createRouter(
            mainDispatcher: CoroutineDispatcher,
            permissionService: PermissionService
        ): BaseRouter = PosLinkRouter(mainDispatcher, permissionService)
    }
}

/**
 * Adds nothing to BaseRouter. It only gives PosLink its own router type.
 */
class PosLinkRouter(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : BaseRouter(mainDispatcher, permissionService)
