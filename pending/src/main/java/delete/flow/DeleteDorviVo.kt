package delete.flow

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Routing starts at DeleteInitialState; permissionService is passed through to DorviVo.
 */
class DeleteDorviVo(mainDispatcher: CoroutineDispatcher, permissionService: PermissionService) :
    DorviVo<DeleteRequestState, DeleteAction>(DeleteInitialState, mainDispatcher, permissionService)
