/*
 * Configures DorviVo with a new FlowStep.Initial as its initial key, passing the dispatcher and
 * permission service through unchanged.
 */
package flow.routing

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

class MainDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : DorviVo(
    initialKey = FlowStep.Initial(),
    mainDispatcher = mainDispatcher,
    permissionService = permissionService
)
