/*
 * Creates a DorviVo flow that starts in RefundFlowState's initial state, passing along the main
 * dispatcher and permission service.
 */
package app.flow

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

class RefundDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService
) : DorviVo(RefundFlowState.InitialFlowState(), mainDispatcher, permissionService)
