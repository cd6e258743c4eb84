package delete.flow

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Routing starts at the idle step (nothing asked yet); permissionService is passed through to DorviVo.
 */
class DeleteDorviVo(mainDispatcher: CoroutineDispatcher, permissionService: PermissionService) :
    DorviVo(DeleteAction.IdleDelete(DeleteRequestState.Confirmed), mainDispatcher, permissionService)
