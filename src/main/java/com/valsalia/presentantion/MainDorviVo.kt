/*
 * Specializes DorviVo so its flow starts at FlowScreen.Sale, passing the main dispatcher and
 * permission service through unchanged.
 */
package com.valsalia.presentantion

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import com.valsalia.presentantion.flow2.FlowScreen
import kotlinx.coroutines.CoroutineDispatcher

class MainDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : DorviVo(
    initialKey = FlowScreen.Sale,
    mainDispatcher,
    permissionService
)
