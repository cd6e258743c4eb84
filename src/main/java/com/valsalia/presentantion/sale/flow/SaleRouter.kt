package com.valsalia.presentantion.sale.flow

import com.valsalia.domain.service.PermissionService
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The sale flow's router as the view models and the app component name it: one instance serves
 * both names, so whatever is injected as [SaleDorviVo] moves the same flow.
 */
class SaleRouter(
        mainDispatcher: CoroutineDispatcher,
        permissionService: PermissionService
) : SaleDorviVo(mainDispatcher, permissionService)
