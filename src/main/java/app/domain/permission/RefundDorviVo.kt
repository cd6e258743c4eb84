/*
 * DorviVo preset with FlowDestination.ReceiptList as its destination argument, passing the
 * dispatcher and permission service through unchanged.
 */
package app.domain.permission

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

class RefundDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService
) : DorviVo(
    FlowDestination.ReceiptList,
    mainDispatcher,
    permissionService
)
