package com.valsalia.presentantion.sale.flow

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Router for the sale flow. Every flow starts at ClearCart, and the dispatcher and permission
 * service pass straight to DorviVo.
 */
open class SaleDorviVo(
        mainDispatcher: CoroutineDispatcher,
        permissionService: PermissionService
) : DorviVo(
        SaleDestination.ClearCart(),
        mainDispatcher,
        permissionService
)
