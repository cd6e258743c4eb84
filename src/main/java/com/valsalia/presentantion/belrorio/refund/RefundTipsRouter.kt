package com.valsalia.presentantion.belrorio.refund

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Adds nothing to DorviVo; it starts at RefundScreen.Main on the main dispatcher.
 */
class RefundTipsRouter(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService
) : DorviVo(
    initialKey = RefundScreen.Main,
    mainDispatcher = mainDispatcher,
    permissionService = permissionService
)
